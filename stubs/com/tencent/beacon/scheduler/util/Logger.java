/* Stand-in for the access scheduler SDK's Logger: writes to android.util.Log. */
package com.tencent.beacon.scheduler.util;

import android.util.Log;

public class Logger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }
}
