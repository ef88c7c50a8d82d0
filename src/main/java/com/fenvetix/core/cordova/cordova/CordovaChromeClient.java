/*
 * Replaces the page's alert with a native dialog on the hosting activity, keeping the page's
 * script waiting until the user presses OK.
 */
package com.fenvetix.core.cordova.cordova;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The page's chrome: its alerts show as native alerts.
 */
public class CordovaChromeClient extends WebChromeClient {

    protected CordovaInterface cordova;

    protected CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView appView) {
        this.cordova = cordova;
        this.appView = appView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Not cancelable, so OK is the only way to close it and result.confirm always runs to
        // release the page.
        new AlertDialog.Builder(cordova.getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .show();
        // True tells the web view the alert is handled here, so it shows no dialog of its own.
        return true;
    }
}
