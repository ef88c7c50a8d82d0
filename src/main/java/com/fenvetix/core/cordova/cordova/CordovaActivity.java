/*
 * Hosts the plugin page: a plugin starts another activity through startActivityForResult, which
 * remembers that plugin, and onActivityResult passes the result on to it.
 */
package com.fenvetix.core.cordova.cordova;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * An activity that hosts a page of plugins: it starts activities for them and hands each result
 * back to the plugin that asked.
 */
public class CordovaActivity extends FragmentActivity implements CordovaInterface {

    protected CordovaWebView appView;

    /**
     * Holds only the last plugin that started an activity, and every result, whatever its request
     * code, goes to it.
     */
    private CordovaPlugin activityResultPlugin;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
        activityResultPlugin = plugin;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (activityResultPlugin != null) {
            activityResultPlugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * appView must be set before this is called.
     */
    public void loadUrl(String url) {
        appView.loadUrl(url);
    }
}
