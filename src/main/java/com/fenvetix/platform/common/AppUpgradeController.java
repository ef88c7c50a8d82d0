/*
 * Checks for a newer app version. checkUpgrade sends a GET to the server's app/version path
 * through a BusinessRequest, which brings its own progress dialog and error toast. Its onSuccess
 * compares the answer's versionCode with the installed one. A higher code opens the upgrade alert;
 * otherwise a notice appears only when tellLatest is set.
 */
package com.fenvetix.platform.common;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.util.AppUtil;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.CustomDialog;
import com.fenvetix.ui.dialog.DialogUtil;

import org.json.JSONObject;

/**
 * The app upgrade check: asks the business server for the latest app version; a newer one is
 * offered in an alert whose ok button opens its download.
 */
public class AppUpgradeController {

    private final FragmentActivity activity;

    public AppUpgradeController(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * tellLatest: also tell the user when the app is already the latest.
     */
    public void checkUpgrade(final boolean tellLatest) {
        final BusinessRequest request = new BusinessRequest(activity) {
            @Override
            public void onSuccess() {
                // The server's result data must be a JSON object, or this cast fails.
                final JSONObject latest = (JSONObject) getResponse().getResultData();
                // A missing versionCode reads as 0, so it never beats a positive installed code.
                // For example, 12 against 11 shows the alert, and 11 against 11 does not.
                if (latest.optInt("versionCode") > Integer.parseInt(AppUtil.getVersionCode(activity))) {
                    DialogUtil.showAlertDialogWithButtons(activity.getSupportFragmentManager(), 1, "New version",
                            "Version " + latest.optString("versionName") + " is out.", "Upgrade", "Later", "10",
                            new AlertDialog.Builder.AlertDialogClickListener() {
                                public void onClick(int requestCode, AlertDialog.Builder.ButtonTypeEnum buttonType) {
                                    // Only the right button opens the download Uri from "url"; any
                                    // other button does nothing here.
                                    if (buttonType == AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.optString("url"))));
                                    }
                                }
                            }).show();
                } else if (tellLatest) {
                    CustomDialog.showAlertDialog(activity, "", "This is the latest version.", "OK", null, null, true, null);
                }
            }
        };
        // getBaseUrl always ends in "/", so the path joins without a doubled or missing slash.
        request.setUrl(Config.getBaseUrl() + "app/version");
        request.setRequestMethod(HttpRequest.RequestMethod.GET);
        request.send();
    }
}
