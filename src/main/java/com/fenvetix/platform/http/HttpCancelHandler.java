/*
 * Shared static state for cancelling one request: cancelPendingRequest cancels the pending request
 * only when a cancel was requested and it is not cancelled yet, then clears the flag.
 */
package com.fenvetix.platform.http;

/**
 * 取消请求
 */

public class HttpCancelHandler {
    public static BusinessRequest pendingRequest = null;
    public static boolean cancelRequested = false;

    public static void cancelPendingRequest() {
        if (pendingRequest != null && !pendingRequest.isCancelled() && cancelRequested) {
            pendingRequest.setCancelled(true);
            cancelRequested = false;
        }
    }

}
