/*
 * Gives JavaScript access to the session held by ApplicationEx: it reads the last login id and the
 * current user as JSON, copies chosen fields from a JSON object into the user and saves it, and
 * clears the session on logout. Actions are matched without regard to case, and unknown ones go to
 * CordovaPlugin.execute.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Session extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException
    {
        if (action.equalsIgnoreCase("getSeries"))
        {
            return this.getSeries(callbackContext);
        }
        else if (action.equalsIgnoreCase("getSession"))
        {
            return this.getSessionInfo(callbackContext);
        }
        else if (action.equalsIgnoreCase("getUser"))
        {
            return this.getUser(callbackContext);
        }
        else if (action.equalsIgnoreCase("setUser"))
        {
            // optJSONObject returns null when the first argument is missing or not an object,
            // which makes setUser return false.
            return this.setUser(args.optJSONObject(0));
        }
        else if (action.equalsIgnoreCase("logout"))
        {
            return this.logout();
        }
        return super.execute(action, args, callbackContext);
    }

    private boolean getSeries(CallbackContext callbackContext)
    {
        // Always answers with an empty JSON object.
        callbackContext.success(new JSONObject());
        return true;
    }

    private boolean getSessionInfo(CallbackContext callbackContext) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("LastLoginId", ApplicationEx.getInstance().getSession().getLastLoginId());
        callbackContext.success(jsonObject);
        return true;
    }

    private boolean getUser(CallbackContext callbackContext) throws JSONException
    {
        User user = ApplicationEx.getInstance().getSession().getUser();

        callbackContext.success(user.toJson());

        return true;
    }

    /**
     * Only AccessToken, HeadIconPath and Mobile are copied, and only when the key is present;
     * absent keys leave the user's current values. No callback is answered, whether the call
     * succeeds or returns false.
     */
    private boolean setUser(JSONObject userObject)
    {
        if (userObject == null)
        {
            return false;
        }

        User user = ApplicationEx.getInstance().getSession().getUser();

        if (userObject.has("AccessToken"))
        {
            user.setAccessToken(userObject.optString("AccessToken"));
        }
        if (userObject.has("HeadIconPath"))
        {
            user.setHeadIconPath(userObject.optString("HeadIconPath"));
        }
        if (userObject.has("Mobile"))
        {
            user.setMobile(userObject.optString("Mobile"));
        }
        if (userObject.has("userType"))
        {
        }

        // Runs even when none of the copied keys were present.
        user.save();

        return true;
    }

    private boolean logout()
    {
        ApplicationEx applicationEx = ApplicationEx.getInstance();

        // The callback is not answered after the session is cleared.
        applicationEx.getSession().clear();

        return true;
    }
}
