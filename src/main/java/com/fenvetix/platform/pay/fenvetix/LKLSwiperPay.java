/*
 * Runs a card-swipe payment in two chained network steps: a login with the order's mobile and
 * password, then a cashier request whose data launches the Cashier screen. Each step's failure
 * shows a toast and reports a false result through PayUtils.handleResult, while a successful
 * launch reports nothing here.
 */
package com.fenvetix.platform.pay.fenvetix;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.TypeConvertionUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.platform.request.SwipeRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LKLSwiperPay {
	public static void pay(final FragmentActivity activity, JSONObject orderJson) {

		// Empty or missing order data only shows a toast; no result reaches the shared callback.
		if (orderJson == null || orderJson.length() == 0) {
			ToastUtil.showToast(activity, "订单数据为空");
			return;
		}

		JSONObject payJson = orderJson.optJSONObject("payurl");

		// Without a payurl object nothing is sent and no result is reported.
		if (payJson != null) {
			String mobile = payJson.optString("mobile");
			final String authToken = payJson.optString("authtoken");
			final String transName = payJson.optString("transname");
			String password = payJson.optString("password");

			// The cashier step starts only from this request's onSuccess, so the two requests run
			// strictly one after the other.
			BusinessRequest queryOrderRequest = SwipeRequest.createLoginRequest(activity,
					mobile, password);
			queryOrderRequest.setRequestEvents(new IHttpRequestEvents(){
				@Override
				public void onSuccess(HttpRequest httpRequest) {
					super.onSuccess(httpRequest);

					try{
						String jsonString = httpRequest.getResponse().getResultData().toString();
						JSONObject jsonObject = new JSONObject(jsonString);

						//保存user
						if (jsonObject != null) {
							// A response that is not valid JSON skips saving the user but still
							// falls through to the cashier step.
							new User(jsonObject).save();
						}
					}
					catch(JSONException e){

					}

					// 启动收银台
					launchCashier(transName, authToken);
				}

				@Override
				public void onFailure(HttpRequest httpRequest, BaseException baseException) {
					super.onFailure(httpRequest, baseException);
					ToastUtil.showToast(activity, "身份校验失败");

					// 反馈的结果固定都是false
					reportFailure();
				}
			});
			queryOrderRequest.execute();
		}
	}

	static void launchCashier(String templateName, String tokenid) {
		// templateName comes from the order's transname and tokenid from its authtoken.
		BusinessRequest cashierRequest = SwipeRequest.createCashierRequest(templateName,tokenid);
		cashierRequest.setRequestEvents(new IHttpRequestEvents() {
			@Override
			public void onSuccess(HttpRequest httpRequest) {
				super.onSuccess(httpRequest);

				String jsonString = httpRequest.getResponse().getResultData().toString();
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					Intent it = new Intent();
					if (jsonString != null) {
						// The goods name is copied into Title before the JSON is flattened into
						// Intent extras, e.g. GoodsName "Tea" adds Title "Tea".
						jsonObject.put("Title",
								jsonObject.optString("GoodsName"));
						it.putExtras(TypeConvertionUtil.jsonToBundle(jsonObject));
					}
					// A failed launch or a JSON error shows a toast or logs, and reports failure.
					if (!BusinessLauncher.getInstance().launch("Cashier", it)) {
						ToastUtil.showToast(ApplicationEx.getInstance(), "启动收银台失败");
						reportFailure();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					reportFailure();
				}
			}

			@Override
			public void onFailure(HttpRequest httpRequest,
						  BaseException baseException) {
				super.onFailure(httpRequest, baseException);
				ToastUtil.showToast(ApplicationEx.getInstance(), "获取账单数据失败");
				// 反馈的结果固定都是false
				reportFailure();
			}
		});
		cashierRequest.execute();
	}

	/**
	 * Reports {"state":false}, which PayUtils.handleResult turns into
	 * callbackContext.error("false"); a JSONException here drops the report without notice.
	 */
	static void reportFailure() {
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("state", false);
			PayUtils.handleResult(jsonObject);
		}
		catch(JSONException e){

		}

	}
}
