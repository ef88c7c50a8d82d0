/*
 * Shows and hides the soft keyboard for the web view and reports whether it appears open, for the
 * case-sensitive actions "show", "hide" and "isShowing".
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;

import org.json.JSONArray;

public class SoftKeyBoard extends CordovaPlugin
{
    public void showKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager)cordova.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The show request is sent twice, first with SHOW_IMPLICIT and then with no flags.
        inputMethodManager.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
        inputMethodManager.showSoftInput(webView, 0);
    }

    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) cordova.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the web view's window token, so the keyboard is hidden for that window.
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }

    public boolean isKeyboardShowing()
    {
        // The keyboard counts as open when it takes more than 100 px from the web view
        final int heightDiff = webView.getRootView().getHeight() - webView.getHeight();
        // For example, a root height of 1920 and a web view height of 1200 give 720, which counts
        // as showing.
        return 100 < heightDiff;
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext)
    {
        if (action.equals("show"))
        {
            this.showKeyboard();
            // "show" answers "done", "hide" answers with an empty success, and "isShowing" answers
            // with the text "true" or "false" rather than a boolean.
            callbackContext.success("done");
        }
        else if (action.equals("hide"))
        {
            this.hideKeyboard();
            callbackContext.success();
        }
        else if (action.equals("isShowing"))
        {
            callbackContext.success(Boolean.toString(this.isKeyboardShowing()));
        }
        else
        {
            return false;
        }

        return true;
    }
}
