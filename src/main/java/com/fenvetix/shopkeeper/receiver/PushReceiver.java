/*
 * Receives push broadcasts carrying a JSON payload in the "com.avos.avoscloud.Data" extra. Only
 * the "com.fenvetix.shopkeeper.avos" action with a non-blank payload is handled; the payload is
 * parsed and passed to PushMessageManager as an avos push. Every exception is swallowed so that a
 * bad payload cannot crash the app.
 */
package com.fenvetix.shopkeeper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvetix.library.util.StringUtil;

import org.json.JSONObject;

/**
 * 推送消息的广播接收
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		intent.getStringExtra("com.avos.avoscloud.Channel");
		String data = intent.getStringExtra("com.avos.avoscloud.Data");
		// A blank action or payload is dropped silently.
		if (StringUtil.isBlank(action) || StringUtil.isBlank(data)) {
			return;
		}
		
		if ("com.fenvetix.shopkeeper.avos".equals(action)) {
			try {
				Log.d("PushReceiver", "pushData " + data);
				// Malformed JSON and failures in handlePushData both land in the catch below, and
				// no notification is shown.
				JSONObject pushData = new JSONObject(data);
				PushMessageManager.getInstance().handlePushData(context,
						pushData,true);
			} catch (Exception e) {
				// 不作任何处理，绝对不允许出现CRASH
			}
		}
	}
}
