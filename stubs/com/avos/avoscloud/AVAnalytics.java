/* Stand-in for the push service's AVAnalytics: counts the app opens it is told of. */
package com.avos.avoscloud;

import android.content.Intent;

public class AVAnalytics {

    public static int appOpens;

    public static void trackAppOpened(Intent intent) {
        // Only counts the call; AVOS's AVAnalytics reports the open to its analytics service.
        appOpens++;
    }
}
