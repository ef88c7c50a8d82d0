/*
 * Reads and writes string values in the shared LklPreferences instance for the JavaScript actions
 * "get" and "set", matched without regard to case; any other action returns false.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.core.cordova.cordova.PluginResult;
import com.fenvetix.platform.common.LklPreferences;

import org.json.JSONArray;

public class SaveInfoPlugin extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext)
    {
        LklPreferences lklPreferences = LklPreferences.getInstance();

        if (action.equalsIgnoreCase("get"))
        {
            return getPreference(data, lklPreferences, callbackContext);
        }
        else if (action.equalsIgnoreCase("set"))
        {
            return setPreference(data, lklPreferences, callbackContext);
        }

        return false;
    }

    private boolean setPreference(JSONArray data, LklPreferences lklPreferences, CallbackContext callbackContext)
    {
        // Missing arguments come back from optString as "". The callback is never answered, so
        // JavaScript gets neither success nor error.
        String key = data.optString(0);
        String value = data.optString(1);

        lklPreferences.putString(key, value);

        return true;
    }

    private boolean getPreference(JSONArray data, LklPreferences lklPreferences, CallbackContext callbackContext)
    {
        String key = data.optString(0);
        String def = data.optString(1);

        String value = lklPreferences.getString(key);
        // The default is used only for null. For example, with nothing stored under the key and
        // args ["theme", "dark"], the reply is "dark", but a stored "" is returned as "".
        value = value != null ? value : def;

        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, value);
        callbackContext.sendPluginResult(pluginResult);

        return true;
    }
}
