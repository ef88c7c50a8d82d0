/* Stand-in for the Newland ME SDK's DeviceLogger (the card reader is a device, not to be had here). */
package com.newland.mtype.log;

import android.util.Log;

/** Writes to android.util.Log under the class's name. */
public class DeviceLogger {

    private final String tag;

    DeviceLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void info(String message, Throwable e) {
        Log.i(tag, message, e);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
