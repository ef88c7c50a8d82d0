/*
 * Base of the plugins the web view builds by class name; the web view fills cordova and webView
 * after construction, so a plugin can't use them in its constructor.
 */
package com.fenvetix.core.cordova.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A native plugin that the page calls by its service name (res/xml/config.xml).
 */
public class CordovaPlugin {

    public CordovaInterface cordova;

    public CordovaWebView webView;

    /**
     * Runs an action of the page's; false when the plugin has no such action.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The base knows no action, so the bridge answers INVALID_ACTION unless a subclass
        // overrides this.
        return false;
    }

    /**
     * The result of an activity that this plugin started through CordovaInterface.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
