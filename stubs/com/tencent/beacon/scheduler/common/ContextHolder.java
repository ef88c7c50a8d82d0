/* Stand-in for the access scheduler SDK's ContextHolder: the application context it was given. */
package com.tencent.beacon.scheduler.common;

import android.content.Context;

public class ContextHolder {

    private static ContextHolder instance;

    private final Context context;

    private ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        instance = new ContextHolder(context);
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
