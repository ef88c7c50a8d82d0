/* Stand-in for the access scheduler SDK's AccessRequestCreateException. */
package com.tencent.beacon.scheduler.ext.http.exception;

public class AccessRequestCreateException extends Exception {
    public AccessRequestCreateException(String message) {
        super(message);
    }
}
