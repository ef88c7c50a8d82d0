/*
 * Each page call gets one of these, tied to its callback id and web view; every success and error
 * helper builds a PluginResult and funnels it through sendPluginResult, whose finished flag lets
 * only the first through.
 */
package com.fenvetix.core.cordova.cordova;

import org.json.JSONObject;

/**
 * Answers one call from the page. The first answer goes to the page; later ones are dropped.
 */
public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    /**
     * Synchronized so two threads answering at once can't both pass the check; the flag is set
     * before sending, so a send that throws still counts as the answer.
     */
    public synchronized void sendPluginResult(PluginResult pluginResult) {
        if (finished) {
            return;
        }
        finished = true;
        webView.sendPluginResult(pluginResult, callbackId);
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
