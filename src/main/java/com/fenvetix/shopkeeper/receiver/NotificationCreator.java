/*
 * Builds and posts a status-bar notification for one push. The shake, sound and type arguments
 * pick custom or system-default sound and vibration. That choice is mapped to a notification
 * channel whose id names the combination, and the legacy Notification is rebuilt through a Builder
 * with that channel and then posted under a new id. A single shared instance is used, but the
 * NotificationManager is fetched again on every getInstance call.
 */
package com.fenvetix.shopkeeper.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.fenvetix.library.util.LogUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.shopkeeper.R;

public class NotificationCreator {

	private static NotificationCreator instance;

	/**
	 * 通知管理
	 */
	private static NotificationManager notificationManager;

	/**
	 * Ids start at 0x100 (256) and rise by one per notification, so a new notification does not
	 * replace earlier ones while the process lives.
	 */
	private static int nextNotificationId = 0x100;

	/**
	 * 获取NotificationCreator实例 
	 */
	public static NotificationCreator getInstance() {
		notificationManager = (NotificationManager) ApplicationEx.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (instance == null) {
			instance = new NotificationCreator();
		}
		return instance;
	}

	/**
	 * 添加通知
	 * @param intent
	 * @param tickerText
	 * @param img
	 * @param title
	 * @param pushContent
	 * @param type 0:使用自定义的声音震动,其他:使用系统默认的声音震动
	 */
	@SuppressWarnings("deprecation")
	public void show(Context context, PendingIntent intent, String tickerText,
			int img, String title, String pushContent, int type,boolean shake,boolean sound) {
		
		try {
			Notification n = new Notification(img, tickerText,System.currentTimeMillis());
			// Example: shake and sound with type 0 set the custom pattern and the raw push_sound,
			// giving channel "push-tone-pattern"; with type 1 the defaults give
			// "push-sound-vibrate"; with neither flag nothing is set and the channel is plain
			// "push".
			if(shake && sound){
				if(type==0){
					// As a vibration pattern this means wait 0 ms, vibrate 100 ms, pause 200 ms,
					// vibrate 300 ms.
					long[] vibrates={0,100,200,300};
					n.vibrate=vibrates;
					n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_sound);
				}else{
					n.defaults=Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				}
			}else if(sound && !shake){
				if(type==0){
					n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_sound);
				}else{
					n.defaults=Notification.DEFAULT_SOUND;
				}
			}else if(shake && !sound){
				if(type==0){
					long[] vibrates={0,100,200,300};
					n.vibrate=vibrates;
				}else{
					n.defaults=Notification.DEFAULT_VIBRATE;
				}
			}
			// Auto-cancel removes the notification once it is tapped.
			n.flags = Notification.FLAG_AUTO_CANCEL;
			n.icon=img;

			// A channel's sound and vibration are what is heard, and can't change once it is made,
			// so each combination set above gets its own channel.
			boolean defaultSound = (n.defaults & Notification.DEFAULT_SOUND) != 0;
			boolean defaultVibrate = (n.defaults & Notification.DEFAULT_VIBRATE) != 0;
			String channelId = "push" + (n.sound != null ? "-tone" : defaultSound ? "-sound" : "")
					+ (n.vibrate != null ? "-pattern" : defaultVibrate ? "-vibrate" : "");
			NotificationChannel channel = new NotificationChannel(channelId, "Push", NotificationManager.IMPORTANCE_DEFAULT);
			// With neither a custom tone nor the default-sound bit the channel gets a null sound,
			// so it is silent.
			channel.setSound(n.sound != null ? n.sound : defaultSound ? Settings.System.DEFAULT_NOTIFICATION_URI : null,
					Notification.AUDIO_ATTRIBUTES_DEFAULT);
			channel.setVibrationPattern(n.vibrate);
			channel.enableVibration(n.vibrate != null || defaultVibrate);
			notificationManager.createNotificationChannel(channel);
			// recoverBuilder keeps the fields set above and adds the channel, title, text and tap
			// intent.
			n = Notification.Builder.recoverBuilder(context, n).setChannelId(channelId).setContentTitle(title).setContentText(pushContent).setContentIntent(intent).build();
			
			notificationManager.notify(generateId(), n);
			
		} catch (Exception e) {
			// Any failure is only logged, and no notification is shown.
			LogUtil.logMessageWithTag("777777", e.getMessage()+"");
		}
	}

	/**
	 * 生成notification id
	 * 
	 **/
	private int generateId() {
		// Post-increment returns the current id, then advances the counter.
		return nextNotificationId++;
	}
}
