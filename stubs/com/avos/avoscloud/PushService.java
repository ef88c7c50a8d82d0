/* Stand-in for the push service's PushService: keeps the activity that a tapped push opens. */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    public static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> activity) {
        defaultPushCallback = activity;
    }
}
