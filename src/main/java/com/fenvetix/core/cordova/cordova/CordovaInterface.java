/*
 * The host side a plugin calls: the hosting activity, and a way to start an activity whose result
 * comes back to that plugin.
 */
package com.fenvetix.core.cordova.cordova;

import android.app.Activity;
import android.content.Intent;

/**
 * What a plugin may ask of the activity that hosts the page.
 */
public interface CordovaInterface {

    Activity getActivity();

    /**
     * The result reaches the plugin's onActivityResult.
     */
    void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode);
}
