/*
 * Routes a payment to one of three handlers by a numeric channel and reports each outcome through
 * one shared Cordova callback. startPay picks the handler. Every handler ends by calling
 * handleResult, directly or through waitAndFail, which turns a JSON result into success or error
 * on callbackContext.
 */
package com.fenvetix.platform.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.pay.fenvetix.LKLSwiperPay;
import com.fenvetix.platform.pay.weixin.WxPay;
import com.fenvetix.platform.pay.zhifubao.ZFBPay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

	/**
	 * Shared by all channels; handleResult dereferences it, so it must be assigned before any
	 * result arrives.
	 */
	public static CallbackContext callbackContext;

	/**
	 * 支付启动入口
	 */
	public static void startPay(final FragmentActivity fragmentActivity,
															String channel, JSONObject jsonObject) {
		// A non-numeric channel throws NumberFormatException here; a number with no matching case
		// starts nothing and reports no result.
		int payChanel = Integer.valueOf(channel);
		Log.e("channel",channel);
		switch (payChanel) {
			// 微信支付
			case 432:
				if (isPackageInstalled(fragmentActivity, "com.tencent.mm")) {
					WxPay wxPay = new WxPay(fragmentActivity);
					wxPay.sendPayRequest(jsonObject);
				}
				break;
			// 支付宝支付
			case 239:
				ZFBPay zfbPay = new ZFBPay(fragmentActivity);
				zfbPay.pay(jsonObject);
				break;
			// 拉卡拉刷卡支付
			case 490:
				LKLSwiperPay.pay(fragmentActivity, jsonObject);
				break;
		}
	}

	/**
	 * 处理支付结果
	 */
	public static void handleResult(JSONObject jsonObject) {
		boolean state = jsonObject.optBoolean("state");
		String zfbState = jsonObject.optString("zfbState");
		// zfbState is read only on failure: {"state":false,"zfbState":"2"} gives error("2"), while
		// {"state":false} gives error("false").
		if (state) {
			callbackContext.success();
		} else {
			if (zfbState != null && !zfbState.equalsIgnoreCase("")) {
				callbackContext.error(zfbState);
			} else {
				callbackContext.error("false");
			}
		}
	}

	/**
	 * 检测手机是否安装指定应用，未安装微信时提示并反馈失败
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			Log.e("packageInfo", "entry");
			Log.e("packagename", packageName + "----");
			// Only the WeChat package gets a toast and a delayed failure report; a missing package
			// of any other name just returns false.
			if(packageName.equals("com.tencent.mm"))
			{
				ToastUtil.showToast(context, "很抱歉，您未安装微信，不可用微信支付！");
				waitAndFail(context);
			}
			return false;
		} else {
			return true;
		}
	}

	public static void waitAndFail(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The failure is reported after two seconds from a background thread, and the
					// finally block makes it fire even if the sleep is interrupted.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finally {
					try{
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("state", false);
						handleResult(jsonObject);
					}
					catch(JSONException e){

					}
				}
			}
		}).start();
	}
}
