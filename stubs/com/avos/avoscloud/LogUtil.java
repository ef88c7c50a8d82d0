/* Stand-in for the push service's LogUtil: its two loggers write to android.util.Log. */
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {

    public static final Logger avlog = new Logger("avlog");
    public static final Logger log = new Logger("log");

    public static class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void d(String message) {
            Log.d(tag, message);
        }

        public void e(String message) {
            Log.e(tag, message);
        }
    }
}
