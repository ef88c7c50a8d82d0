/*
 * Handles the broadcast sent when a push notification is tapped: it reads the PushMsgInfo from the
 * "key_push_info" extra and hands it to PushMessageManager to open the matching page, ignoring
 * broadcasts without that extra.
 */
package com.fenvetix.shopkeeper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 推送点击后的接收
 * 
 */
public class PushClickReceiver extends BroadcastReceiver {

	/**
	 * Created with the receiver, so posted work runs on the looper of the thread that built it.
	 */
	private Handler handler = new Handler();

	Context context;

	@Override
	public void onReceive(Context context, final Intent intent) {
		// Kept in a field because the posted Runnable reads the context after onReceive has
		// returned.
		this.context = context;
		handler.post(new Runnable() {
			@Override
			public void run() {
				PushMsgInfo info = intent.getParcelableExtra("key_push_info");
				if (info != null)
					PushMessageManager.getInstance().openPushPage(
							PushClickReceiver.this.context, info);
			}
		});
	}

}
