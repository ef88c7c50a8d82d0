/* Stand-in for the access scheduler SDK's SchedulerInitException. */
package com.tencent.beacon.scheduler.exception;

public class SchedulerInitException extends Exception {
    public SchedulerInitException(String message) {
        super(message);
    }
}
