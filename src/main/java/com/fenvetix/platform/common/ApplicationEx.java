/*
 * Keeps the running Application in a static field so code without a Context can reach it, and
 * holds app-wide state. That state is the first-open flag from LklPreferences, whether any screen
 * is open according to BusinessLauncher's activity delegate, and one lazily built Session.
 */
package com.fenvetix.platform.common;

import android.app.Application;
import android.content.Context;

import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.launcher.BusinessLauncher;

/**
 * The app's Application: the application context, the first-open flag and the one Session.
 */
public class ApplicationEx extends Application {

    private static ApplicationEx instance;

    private Session session;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here: before onCreate, getInstance returns null and getAppContext throws.
        instance = this;
    }

    public static ApplicationEx getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * True until AppInit stores "first_open_app" as false.
     */
    public boolean isFirstOpen() {
        return LklPreferences.getInstance().getBoolean("first_open_app", true);
    }

    /**
     * True while no screen of the app is open.
     */
    public boolean isAppClosed() {
        return !BusinessLauncher.getActivityDelegate().hasActivities();
    }

    /**
     * Built once, from the user of the last login id.
     */
    public synchronized Session getSession() {
        // The method is synchronized, so concurrent first calls end up sharing one Session.
        if (session == null) {
            session = new Session();
        }
        return session;
    }
}
