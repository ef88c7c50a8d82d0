/*
 * Bridges a web-side "location" request to the native location helper and answers the caller's
 * callback with the location JSON on success or an empty error on failure. The activity is cast
 * and stored on each execute call, before the request starts.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.ui.common.LocationUtil;
import com.fenvetix.ui.common.LocationUtil.LKLLocationCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationPlugin extends CordovaPlugin{
	private FragmentActivity activity ;
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		activity= (FragmentActivity)cordova.getActivity();
		if("location".equals(action)){
			return requestLocation(callbackContext);
		}
		// Any other action returns false, meaning it was not handled here.
		return false;
	}

	private boolean requestLocation(final CallbackContext callbackContext) {
		final LocationUtil util = LocationUtil.getInstance();
		util.startLocation(activity, true, new LKLLocationCallBack() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {//成功获取位置信息回调
				callbackContext.success(jsonObject);
			}
			
			@Override
			public void onFailure() {//获取位置失败回调
				callbackContext.error("");
				// Only the failure path stops the helper, after the error has been sent.
				util.stopLocation();
			}
		});
		// Returns at once; the result reaches the caller later through the callback.
		return true;
	}
	
}
