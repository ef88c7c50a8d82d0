/*
 * Answers a "get" action with one JSON object holding a "device" section (platform, SDK version,
 * model, device id, fixed app id) and an "app" section (label, version name). The activity is
 * stored by execute and read by both getNativeInfo and getAppName, so execute must run before
 * either. Any exception while building the object is sent to the caller as an error message.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.library.util.AppUtil;
import com.fenvetix.library.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeInfoPlugin extends CordovaPlugin{
	private FragmentActivity activity ;
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		activity= (FragmentActivity)cordova.getActivity();
		if("get".equals(action)){
			return getNativeInfo(callbackContext);
		}
		return false;
	}
	private boolean getNativeInfo(CallbackContext callbackContext){
		
		JSONObject  mAPPInfo = new JSONObject();
		JSONObject deviceInfo = new JSONObject();
		JSONObject appInfo = new JSONObject();
		try {
			deviceInfo.put("Platform", "android");
			deviceInfo.put("OSVersion", DeviceUtil.getSdkVersion());
			deviceInfo.put("DeviceName", Build.MODEL);
			deviceInfo.put("IMEI", DeviceUtil.getDeviceId(activity));
			// AppID, ADID and BuildDateTime are fixed values written as they stand, not read from
			// the device.
			deviceInfo.put("AppID", "001");
			deviceInfo.put("ADID", "");
			appInfo.put("Name", getAppName());
			
			appInfo.put("Version", AppUtil.getVersionName(activity));
			// Version and ShortVersion both carry the same version name.
			appInfo.put("ShortVersion", AppUtil.getVersionName(activity));
			appInfo.put("BuildDateTime", "");
			
			mAPPInfo.put("device", deviceInfo);
			mAPPInfo.put("app", appInfo);
			
			callbackContext.success(mAPPInfo);
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error(e.getMessage());
		}
		// An exception answers the caller with an error; the action is reported as handled.
		return true;
	}

	
	/**
	 * Looks up the application label through the package manager, using the stored activity's own
	 * package name.
	 */
	public String getAppName() {
		PackageManager pm = null;
		ApplicationInfo ai = null;
		try {
			pm = activity.getPackageManager();
			ai = pm.getApplicationInfo(
					activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(ai);
	}
	
}
