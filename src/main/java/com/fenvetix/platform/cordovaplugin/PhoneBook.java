/*
 * Connects JavaScript actions to the Android contact picker, the dialer and a name lookup by phone
 * number. A "get" call saves its callback and starts a pick activity with request code 99;
 * onActivityResult hands the picked URI to PhoneBookManager.readContact with this plugin as the
 * listener, and onPhoneNumberSelected answers the saved callback with name and phoneNumber. The
 * callback and returnFullInfo fields carry state from the "get" call to that later result, so a
 * second "get" before the first pick returns replaces the callback that the result answers.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.Intent;
import android.net.Uri;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.platform.common.PhoneBookManager;
import com.fenvetix.platform.common.PhoneBookManager.OnPhoneNumberSelectedListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBook extends CordovaPlugin implements OnPhoneNumberSelectedListener
{
    /**
     * Callback of the latest "get" call, used later by the error path in onActivityResult and by
     * onPhoneNumberSelected; it stays null until the first "get".
     */
    private CallbackContext callback;
    private String selectedName = "";
    private String selectedNumber = "";
    /**
     * Passed to readContact as its second argument and set again on every pick.
     */
    private boolean returnFullInfo = true;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException
    {
        if (action.equalsIgnoreCase("get"))
        {
            return this.pickContact(args, callbackContext);
        }
        else if (action.equalsIgnoreCase("call"))
        {
            return this.dialNumber(args, callbackContext);
        }
        else if (action.equalsIgnoreCase("getName"))
        {
            return this.getContactName(args, callbackContext);
        }
        // Unknown actions return false without answering the callback.
        return false;
    }

    private boolean pickContact(JSONArray args, CallbackContext callbackContext)
    {
        // Null args count as empty. Each call decides for itself: a valid first argument makes this
        // call's readContact get false instead of full info.
        String phoneNumber = args != null ? args.optString(0) : "";
        returnFullInfo = true;
        if (StringUtil.isValid(phoneNumber))
        {
            returnFullInfo = false;
        }
        callback = callbackContext;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/contact");
        // The code 99 has to match the case in onActivityResult, or the picked contact is dropped
        // there; execute returns true now and the callback is answered later.
        cordova.startActivityForResult(this, intent, 99);

        return true;
    }

    private boolean dialNumber(JSONArray args, CallbackContext callbackContext)
    {
        try
        {
            // optString gives "" for a missing argument, so the dialer opens with an empty "tel:"
            // URI. ACTION_DIAL only shows the number, and any failure is swallowed; in neither
            // case is the callback answered.
            Uri uri = Uri.parse("tel:" + args.optString(0));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);

            cordova.getActivity().startActivity(intent);
        }
        catch (Exception ignored)
        {

        }

        return true;
    }

    private boolean getContactName(JSONArray args, CallbackContext callbackContext) throws JSONException
    {
        String phoneNumber = args.optString(0);
        JSONObject result = new JSONObject();
        // Answers at once with an object whose only key is "name".
        result.put("name", String.valueOf(PhoneBookManager.getNameByNumber(cordova.getActivity(), phoneNumber)));
        callbackContext.success(result);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch (requestCode)
        {
            case 99:
                try
                {
                    // resultCode is not checked; only the presence of a data URI decides whether
                    // the contact is read.
                    if (intent != null && intent.getData() != null)
                    {
                        Uri uri = intent.getData();

                        PhoneBookManager.readContact(cordova.getActivity(), returnFullInfo, uri, this);
                    }
                    else
                    {
                        // Nothing was picked: the result is not passed on
                        return;
                    }
                }
                catch (Exception e)
                {
                    // Errors from reading the contact go to the callback saved by the last "get".
                    callback.error(e.getMessage());
                }
                break;
            default:
                break;
        }
        // Reached when a contact was read or failed to read, or for another request code; the
        // early return for an empty pick skips it.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPhoneNumberSelected(String name, String number)
    {
        JSONObject result = new JSONObject();
        try
        {
            result.put("name", name);
            result.put("phoneNumber", number);
        }
        catch (JSONException e)
        {
            // A put failure is only printed, and success is still sent with whatever keys were
            // set.
            e.printStackTrace();
        }
        callback.success(result);
    }
}
