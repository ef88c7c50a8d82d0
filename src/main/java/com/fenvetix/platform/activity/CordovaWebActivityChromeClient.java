/*
 * Chrome client for a Cordova web view that turns JavaScript alerts carrying a command prefix into
 * native actions: going back in the page history, or closing the activity when there is no
 * history. Any other alert goes to the stock Cordova handling.
 */
package com.fenvetix.platform.activity;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.fenvetix.core.cordova.cordova.CordovaChromeClient;
import com.fenvetix.core.cordova.cordova.CordovaInterface;
import com.fenvetix.core.cordova.cordova.CordovaWebView;

public class CordovaWebActivityChromeClient extends CordovaChromeClient {
    public CordovaWebActivityChromeClient(CordovaInterface ctx, CordovaWebView app) {
        super(ctx, app);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        if (null != message && message.startsWith("ExecuteNativeCmd://")) {
            String cmd = message.substring("ExecuteNativeCmd://".length());
            if ("goBack".equals(cmd)) {
                goBackOrFinish();
            }
            // Returning true marks the alert as handled, so no dialog appears; unknown commands
            // after the prefix are ignored.
            return true;
        }

        return super.onJsAlert(view, url, message, result);
    }

    public void goBackOrFinish() {
        cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (appView.canGoBack())
                    appView.goBack();
                else
                    cordova.getActivity().finish();
            }
        });
    }
}
