/*
 * Keeps a list of live activities, added on creation and removed on destruction, so hasActivities
 * tells whether any is still open.
 */
package com.fenvetix.core.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities from creation to destruction, so the app knows whether any screen
 * of it is still open.
 */
public class LKLActivityDelegate {

    /**
     * Touched only under the instance's lock; being a list, the same activity added twice needs
     * two removals before it is gone.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public synchronized void onCreate(Activity activity) {
        activities.add(activity);
    }

    public synchronized void onDestroy(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean hasActivities() {
        return !activities.isEmpty();
    }
}
