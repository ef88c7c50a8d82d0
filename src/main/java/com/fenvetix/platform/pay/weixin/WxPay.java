package com.fenvetix.platform.pay.weixin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.ui.dialog.ProgressDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxPay {

	private IWXAPI wxApi;
	private FragmentActivity activity;
	private FragmentManager fragmentManager;
	private ProgressDialog progressDialog = new ProgressDialog();
	public Context context;

	public WxPay(Context context) {
		this.context = context;
		// The context must be a FragmentActivity, or this cast throws ClassCastException.
		this.activity = (FragmentActivity) context;
		fragmentManager = activity.getSupportFragmentManager();
	}

	/**
	 * 发送微信支付请求
	 */
	public void sendPayRequest(JSONObject data) {
		try {
			JSONObject jsonObject = data;

			if (jsonObject != null) {
				// getJSONObject and getString throw on any missing key. The catch below turns that
				// into a toast and a failure report, and no request is sent.
				JSONObject payurl = jsonObject.getJSONObject("payurl");
				Log.e("wxpay", payurl.toString());
				String appid = payurl.getString("appid");
				String partnerid = payurl.getString("partnerid");
				Constants.appId = appid;
				Constants.partnerId = partnerid;
				wxApi = WXAPIFactory.createWXAPI(context, Constants.appId);

				PayReq request = new PayReq();
				request.appId = payurl.getString("appid");
				request.partnerId = payurl.getString("partnerid");
				request.prepayId = payurl.getString("prepayid");
				request.nonceStr = payurl.getString("noncestr");
				request.timeStamp = payurl.getString("timestamp");
				request.packageValue = payurl.getString("package");
				request.sign = payurl.getString("sign");

				// The app id from this order is registered before sending. This class does not check
				// sendReq's return value.
				wxApi.registerApp(Constants.appId);
				wxApi.sendReq(request);

			} else {
				Log.d("PAY_GET_TOKEN", "服务器请求错误");
				Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
				PayUtils.waitAndFail(context);
			}
		} catch (Exception e) {
			Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
			Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			PayUtils.waitAndFail(context);
		}
	}

}
