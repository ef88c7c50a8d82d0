/*
 * Maps page names to Activity classes and starts them. The map stays empty until startModules
 * runs, so before then launch returns false for every name. Names must match exactly, case
 * included, for example "guide" but "Cashier". The launcher also owns the app's one
 * LKLActivityDelegate, which ApplicationEx asks whether any screen is open.
 */
package com.fenvetix.platform.launcher;

import android.app.Activity;
import android.content.Intent;

import com.fenvetix.core.base.LKLActivityDelegate;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.shopkeeper.activity.CashierActivity;
import com.fenvetix.shopkeeper.activity.GuideActivity;
import com.fenvetix.shopkeeper.activity.home.WebHomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's pages by name. startModules registers the pages of the app's modules.
 */
public class BusinessLauncher {

    private static BusinessLauncher instance;

    private final LKLActivityDelegate activityDelegate = new LKLActivityDelegate();

    private final Map<String, Class<? extends Activity>> pages = new HashMap<String, Class<? extends Activity>>();

    /**
     * Built on first use and then reused, so the page map and the delegate last as long as the
     * process.
     */
    public synchronized static BusinessLauncher getInstance() {
        if (instance == null) {
            instance = new BusinessLauncher();
        }
        return instance;
    }

    public static LKLActivityDelegate getActivityDelegate() {
        return getInstance().activityDelegate;
    }

    public void startModules() {
        pages.put("guide", GuideActivity.class);
        pages.put("home", WebHomeActivity.class);
        pages.put("Cashier", CashierActivity.class);
    }

    /**
     * Opens the page from the activity; false when no page has that name.
     */
    public boolean launch(Activity activity, String name, Intent intent, int flags) {
        Class<? extends Activity> page = pages.get(name);
        if (page == null) {
            return false;
        }
        intent.setClass(activity, page);
        // These flags are added to any the caller has already set on the intent.
        intent.addFlags(flags);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the page from the application, in a new task; false when no page has that name.
     */
    public boolean launch(String name, Intent intent) {
        Class<? extends Activity> page = pages.get(name);
        if (page == null) {
            return false;
        }
        intent.setClass(ApplicationEx.getAppContext(), page);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from the application
        // context, which sits outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationEx.getAppContext().startActivity(intent);
        return true;
    }
}
