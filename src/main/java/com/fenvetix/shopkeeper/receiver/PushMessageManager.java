/*
 * Turns push JSON into a PushMsgInfo and shows it as a notification whose tap broadcasts back to
 * PushClickReceiver. On a tap it routes to the splash screen or the web home screen. It keeps the
 * last tapped message and a pending flag, which other screens read through getLastPushInfo and
 * hasPendingPush and clear through setPendingPush.
 */
package com.fenvetix.shopkeeper.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.library.util.AppUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.shopkeeper.R;
import com.fenvetix.shopkeeper.activity.SplashActivity;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;

import org.json.JSONObject;

/**
 * 推送消息管理类
 */
public class PushMessageManager {

	private static PushMessageManager instance;

	private PushMessageManager() {
	}

	private PushMsgInfo lastPushInfo;

	/**
	 * Set to true together with lastPushInfo in recordPushInfo; it turns false only through
	 * setPendingPush.
	 */
	private boolean pendingPush;

	/**
	 * 读取通知震动、声音设置
	 **/
	private LklPreferences preferences = LklPreferences.getInstance();

	public synchronized static PushMessageManager getInstance() {
		if (instance == null) {
			instance = new PushMessageManager();
		}
		return instance;
	}

	
	/**
	 * 
	 * @param context
	 * @param data
	 * @param isAvos true 为avos推送
	 */
	public void handlePushData(Context context, JSONObject data,boolean isAvos) {

		// 获取JSONObject数据

		PushMsgInfo info = new PushMsgInfo();
		// "id" must look like "pushId;notifyMode", e.g. "abc;0" gives pushId "abc" and notifyMode
		// 0; without a second part or with a non-integer one this method throws and no
		// notification is shown.
		String id=new String(data.optString("id", ""));
		String[] idStrs=id.split(";");
		
		
		// 消息内容
		if(isAvos){// 使用avos 推送
			info.setPushId(idStrs[0]);
		}else{
			// Outside the avos path the id comes from "pushId", but notifyMode is still taken from
			// the second part of "id".
			info.setPushId(data.optString("pushId", ""));
		}
		
		info.setTitle(data.optString("title", ""));
		info.setContent(data.optString("alert", ""));
		// notifyMode becomes NotificationCreator's type: 0 uses the custom tone and pattern, any
		// other value uses system defaults.
		info.setNotifyMode(Integer.parseInt(idStrs[1]));
		showNotification(context, info);
	}

	/**
	 * 添加Notification
	 */
	public void showNotification(Context context, PushMsgInfo info) {
		Intent intent = new Intent(context, PushClickReceiver.class);
		intent.putExtra("key_push_info", info);
		// A fresh request code per notification keeps PendingIntents distinct, since extras alone
		// do not make them differ; FLAG_ONE_SHOT lets each fire only once.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				requestCode++, intent, PendingIntent.FLAG_ONE_SHOT);

		// The title is used as both ticker text and title.
		NotificationCreator.getInstance().show(context, pendingIntent,
				info.getTitle(), R.drawable.app_icon, info.getTitle(),
				info.getContent(),info.getNotifyMode(), isShakeEnabled(), isSoundEnabled());
	}

	private int requestCode;

	/**
	 * 
	 * 是否启用震动
	 */
	private boolean isShakeEnabled() {
		// Enabled when the stored value is "on" or empty (never set); any other value, such as
		// "off", disables it.
		return (!preferences.getString("msgShake").isEmpty()
				&& preferences.getString("msgShake").equals("on")
				|| preferences.getString("msgShake").isEmpty());
	}

	/**
	 * 
	 * 是否启用声音
	 */
	private boolean isSoundEnabled() {
		return (!preferences.getString("msgSound").isEmpty()
				&& preferences.getString("msgSound").equals("on") || preferences
					.getString("msgSound").isEmpty());
	}

	/**
	 * 跳转至相应的推送消息页面
	 */
	public void openPushPage(final Context context, PushMsgInfo info) {
		// Every branch records the info first, which also marks it pending. A closed app starts
		// from the splash screen with "isPush" set.
		if (ApplicationEx.getInstance().isAppClosed()) {
			recordPushInfo(info);
			// Persisted so the splash screen can tell this start came from a push.
			LklPreferences.getInstance().put("isPush", true);
			
			Intent intent = new Intent(context, SplashActivity.class);  
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			context.startActivity(intent);  
			
		} else {
		
			// Both branches act the same: with CLEAR_TOP and SINGLE_TOP an existing
			// WebHomeActivity is brought to the front and reused instead of stacking a new one.
			if (!AppUtil.isTopApp(ApplicationEx.getInstance())) {
				recordPushInfo(info);

				Intent intent = new Intent(context.getApplicationContext(),
						WebHomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				context.startActivity(intent);
				
			} else {
				
				recordPushInfo(info);
				
				Intent intent = new Intent(context.getApplicationContext(),
						WebHomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

				context.startActivity(intent);
			}
		}
	}

	public boolean hasPendingPush() {
		return pendingPush;
	}

	public void setPendingPush(boolean pendingPush) {
		this.pendingPush = pendingPush;
	}

	private void recordPushInfo(PushMsgInfo lastPushInfo) {
		this.lastPushInfo = lastPushInfo;
		this.pendingPush = true;
	}

	public PushMsgInfo getLastPushInfo() {
		return this.lastPushInfo;
	}

}
