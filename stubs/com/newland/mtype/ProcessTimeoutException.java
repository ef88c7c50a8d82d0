/* Stand-in for the Newland ME SDK's ProcessTimeoutException (the card reader is a device, not to be had here). */
package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
