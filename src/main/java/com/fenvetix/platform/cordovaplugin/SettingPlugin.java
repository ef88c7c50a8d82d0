/*
 * Lets JavaScript start an app upgrade check; only the exact, case-sensitive action "checkUpdate"
 * is handled, and any other action returns false.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.AppUpgradeController;

import org.json.JSONArray;

public class SettingPlugin extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext)
    {
        if ("checkUpdate".equals(action))
        {
            return checkUpdate();
        }

        return false;
    }

    private boolean checkUpdate()
    {
        // The cast fails with ClassCastException unless the host activity is a FragmentActivity.
        final FragmentActivity activity = (FragmentActivity) cordova.getActivity();

        // The controller is built and run on the UI thread, while execute returns true at once
        // without answering the callback.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new AppUpgradeController(activity).checkUpgrade(true);
            }
        });

        return true;
    }
}
