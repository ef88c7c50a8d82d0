/*
 * Cordova plugin serving four web-layer actions: a short vibration, a quiet beep, device and
 * installation details as JSON, and the screen size in density-independent units. execute stores
 * the current activity in a field before dispatching, and the helpers read it from there. The beep
 * player is built once and kept, and its own completion and error callbacks rewind it or discard
 * it.
 */
package com.fenvetix.platform.cordovaplugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;

import com.avos.avoscloud.AVInstallation;
import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaActivity;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.core.cordova.cordova.PluginResult;
import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.platform.R$raw;

import java.io.IOException;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemPlugin extends CordovaPlugin implements
		OnCompletionListener, OnErrorListener {

	private final static String TAG = SystemPlugin.class.getSimpleName();
	private Vibrator vibrator;
	private CordovaActivity activity;
	private MediaPlayer mediaPlayer;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		activity = (CordovaActivity) cordova.getActivity();
		if ("shake".equals(action)) {
			return this.shake(callbackContext);
		} else if ("sound".equals(action)) {
			return this.playSound();
		} else if ("deviceInfo".equals(action)) {
			return this.getDeviceInfo(callbackContext);
		} else if ("deviceScreenSize".equalsIgnoreCase(action)) {
			return this.getDeviceScreenSize(callbackContext);
		}
		return false;
	}

	private boolean shake(CallbackContext callbackContext) {
		vibrator = (Vibrator) activity
				.getSystemService(Activity.VIBRATOR_SERVICE);
		// Played once because of repeat index -1: wait 100 ms, buzz 10 ms, pause 100 ms, buzz 1000
		// ms.
		long[] pattern = { 100, 10, 100, 1000 }; // OFF/ON/OFF/ON...
		vibrator.vibrate(pattern, -1);
		callbackContext.success();
		return true;
	}

	/**
	 * Sends no callback reply. Because onCompletion rewinds the kept player, each start replays
	 * the beep from the beginning.
	 */
	private boolean playSound() {
		if (mediaPlayer == null) {
			mediaPlayer = createBeepPlayer(activity);
		}
		mediaPlayer.start();
		return true;
	}

	private boolean getDeviceInfo(CallbackContext callbackContext)
			throws JSONException {
		String deviceId = DeviceUtil.getDeviceId(activity);
		// The current installation's id is reported to the page as its token.
		String deviceToken = AVInstallation.getCurrentInstallation()
				.getInstallationId();
		String objectId = AVInstallation.getCurrentInstallation()
				.getObjectId();
		
		JSONObject deviceInfo  = new JSONObject();
		deviceInfo.put("token", deviceToken);
		deviceInfo.put("objectId", objectId);
		deviceInfo.put("subChannelId", "10000021");
		deviceInfo.put("deviceId", deviceId);
		deviceInfo.put("platform", "android");
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, deviceInfo);
		callbackContext.sendPluginResult(pluginResult);
		return true;
	}

	@TargetApi(17) 
	private boolean getDeviceScreenSize(CallbackContext callbackContext) {
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics, available from API level 17 as annotated, gives the full display size,
		// not the area left after system decorations.
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		float density = dm.density;
		// Pixels become dp, rounded to nearest: 1080 px at density 3.0 gives 360 + 0.5 = 360.5,
		// truncated to 360.
		int screenWidth = (int) (dm.widthPixels / density + 0.5f);
		int screenHeight = (int) (dm.heightPixels / density + 0.5f);
		JSONObject json = new JSONObject();
		try {
			json.put("phoneType", android.os.Build.BRAND);
			json.put("screenWidth", screenWidth);
			// The status bar height gets the same conversion and is subtracted: 1920 px with a 72
			// px bar at density 3.0 gives 640 - 24 = 616.
			json.put("screenHeight", screenHeight - (int) (getStatusBarHeight(activity) / density + 0.5f));
			callbackContext.success(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return true;
	}

	public static int getStatusBarHeight(Activity activity) {

		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		// A top of 0 means the frame gave no height, so the platform's status_bar_height resource
		// id is read by reflection and resolved to pixels. Any exception caught below is only
		// logged and leaves the result at 0.
		if (statusBarHeight == 0) {
			// Fall back to the system dimension resource via reflection
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = activity.getResources().getDimensionPixelSize(x);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	private MediaPlayer createBeepPlayer(CordovaActivity context) {
		MediaPlayer mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		// Raw resources sit inside the app package, so the player reads through a descriptor with
		// offset and length. If this fails with an IOException, null is returned.
		AssetFileDescriptor file = context.getResources()
				.openRawResourceFd(R$raw.beep);
		try {
			mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
					file.getLength());
			file.close();
			mp.setVolume(0.10f, 0.10f);
			mp.prepare();
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			mp = null;
		}

		return mp;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When the beep has finished playing, rewind to queue up another one.
		mp.seekTo(0);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Releasing the player and clearing the field makes the next playSound build a fresh
		// player. Returning true marks the error as handled, so the completion callback is not
		// called.
		mp.release();
		mediaPlayer = null;
		return true;
	}
}
