/*
 * Keeps at most one progress dialog for the whole app, shared by every caller through the
 * singleton. BusinessRequest shows and dismisses it around each request. Pressing back on the
 * dialog cancels the pending HTTP request through HttpCancelHandler.
 */
package com.fenvetix.platform.common;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.fenvetix.platform.http.HttpCancelHandler;

import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.ProgressDialog;

/**
 * Shows the app's one progress dialog and dismisses it.
 */
public class DialogController {

    private static DialogController instance;

    private ProgressDialog progressDialog;

    public synchronized static DialogController getInstance() {
        if (instance == null) {
            instance = new DialogController();
        }
        return instance;
    }

    /**
     * Replaces a progress dialog still shown. The message is what the dialog shows; the title
     * has no place in it.
     */
    public void showProgressDialog(FragmentActivity activity, String title, String message) {
        // Dismissing first keeps the single field from losing track of a dialog that is still on
        // screen.
        dismissProgressDialog();
        progressDialog = DialogUtil.showProgressDialog(activity.getSupportFragmentManager(), message);
        // The back key cancels the pending request and leaves the dialog.
        progressDialog.setOnDialogKeyListener(new ProgressDialog.OnDialogKeyListener() {
            @Override
            public void onKey(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    HttpCancelHandler.cancelRequested = true;
                    HttpCancelHandler.cancelPendingRequest();
                    dismissProgressDialog();
                }
            }
        });
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second dismiss do nothing and lets the next show start
            // fresh.
            progressDialog = null;
        }
    }
}
