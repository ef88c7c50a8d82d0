/*
 * Opens a share dialog from seven string arguments and reports how it ended through the
 * OneKeyShareCallback methods, which answer the callback saved by the last share call. The
 * activity field is reset on every execute and is the one the dialog is built on.
 */
package com.fenvetix.platform.cordovaplugin;

import cn.sharesdk.framework.Platform;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaActivity;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.platform.common.onekeyshare.OneKeyShareCallback;
import com.fenvetix.platform.common.onekeyshare.OnekeyShare;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SharePlugin extends CordovaPlugin implements OneKeyShareCallback
{
    private OnekeyShare oneKeyShare;

    private CordovaActivity activity;

    private CallbackContext callback;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException
    {
        // The cast fails unless the host activity is a CordovaActivity.
        activity = (CordovaActivity) cordova.getActivity();

        if (action.equalsIgnoreCase("share"))
        {
            return this.share(args, callbackContext);
        }

        return super.execute(action, args, callbackContext);
    }

    private boolean share(JSONArray args, CallbackContext callbackContext) throws JSONException
    {
        callback = callbackContext;

        // getString throws JSONException if any of indexes 0 to 6 is missing, so execute fails
        // before a dialog is built. The argument order differs from show's parameters: imagePath,
        // index 3, is passed last.
        String title = args.getString(0);
        String titleUrl = args.getString(1);
        String text = args.getString(2);
        String imagePath = args.getString(3);
        String imageUrl = args.getString(4);
        String url = args.getString(5);
        String comment = args.getString(6);

        oneKeyShare = new OnekeyShare(activity);
        oneKeyShare.setCallback(this);
        oneKeyShare.show(activity, oneKeyShare, title, titleUrl, text, imageUrl, url, comment, imagePath);

        return true;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap res)
    {
        LogUtil.logMessage("share success");
        // Success carries no payload, while onError sends an empty error message.
        callback.success();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t)
    {
        LogUtil.logMessage("share failed");
        callback.error("");
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        // A cancel reaches JavaScript as an error with the message "cancel".
        LogUtil.logMessage("share cancel");
        callback.error("cancel");
    }
}
