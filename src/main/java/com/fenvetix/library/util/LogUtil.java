/*
 * Writes debug messages and exceptions to the Android log only when debugging is enabled; each
 * public method funnels into logWithTag and passes null for the parts it lacks.
 */
package com.fenvetix.library.util;

import android.util.Log;

import com.fenvetix.library.DebugConfig;

/**
 * 与日志输出相关的工具类
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "AcmeDebug";
    /**
     * Read once when the class loads; when it is false, every method here returns without logging.
     */
    private static final boolean debugEnabled = DebugConfig.DEBUG;

    /**
     * 打印普通提示信息
     */
    public static void logMessage(String msg) {
        logWithTag(null, msg, null);
    }

    /**
     * 打印异常日志
     */
    public static void logException(Throwable exception) {
        logWithTag(null, null, exception);
    }

    /**
     * 打印含自定义Tag的普通提示信息
     */
    public static void logMessageWithTag(String tag, String msg) {
        logWithTag(tag, msg, null);
    }

    public static void logWithTag(String tag, String msg, Throwable e) {
        if (!debugEnabled) {
            return;
        }
        // A null tag falls back to the default tag.
        String realTag = tag == null ? DEFAULT_TAG : tag;

        // 提示信息
        if (msg != null) {
            Log.d(realTag, msg);
        }

        // 异常日志
        if (e != null) {
            // Only the exception's toString is logged, not its stack trace; a call with both a
            // message and an exception writes two entries.
            Log.e(realTag, e.toString());
        }
    }

}
