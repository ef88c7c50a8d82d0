/*
 * Extends HttpRequest with what a screen needs around a call. The constructor routes the request's
 * success and failure events to the overridable onSuccess and onFailure. send shows the shared
 * progress dialog and registers the request with HttpCancelHandler before execute. onResult undoes
 * both before anything reaches the subclass.
 */
package com.fenvetix.platform.http;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.DialogController;

/**
 * A request to the business server from a screen: while it runs a progress dialog shows (on a
 * FragmentActivity), a failure shows its message as a toast, and a cancelled request's answer
 * is dropped. Its own outcome reaches onSuccess and onFailure unless other events are set.
 */
public class BusinessRequest extends HttpRequest {

    private final Context context;
    private boolean showProgress = true;
    private boolean showErrorTip = true;
    /**
     * Once true, onResult still clears the dialog but passes no result or toast on.
     */
    private boolean cancelled;

    public BusinessRequest(Context context) {
        this.context = context;
        setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                BusinessRequest.this.onSuccess();
            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException exception) {
                BusinessRequest.this.onFailure(exception);
            }
        });
    }

    public void onSuccess() {
    }

    public void onFailure(BaseException exception) {
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowErrorTip(boolean showErrorTip) {
        this.showErrorTip = showErrorTip;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Sends the request; it is the one HttpCancelHandler can cancel until its answer comes.
     */
    public void send() {
        // Only a FragmentActivity can host the dialog, so a request built on the Application shows
        // none.
        if (showProgress && context instanceof FragmentActivity) {
            DialogController.getInstance().showProgressDialog((FragmentActivity) context, "", "");
        }
        HttpCancelHandler.pendingRequest = this;
        execute();
    }

    @Override
    protected void onResult(BaseException exception) {
        // A later send may already have replaced the pending entry, so the entry is cleared only
        // while it is still this request.
        if (HttpCancelHandler.pendingRequest == this) {
            HttpCancelHandler.pendingRequest = null;
        }
        if (showProgress && context instanceof FragmentActivity) {
            DialogController.getInstance().dismissProgressDialog();
        }
        // The dialog cleanup runs before this return, so a cancelled request never leaves the
        // dialog on screen.
        if (cancelled) {
            return;
        }
        if (exception != null && showErrorTip) {
            ToastUtil.showToast(context, exception.getMessage());
        }
        // The parent's onResult runs after any toast, and only for requests that were not
        // cancelled.
        super.onResult(exception);
    }
}
