/* Stand-in for the access scheduler SDK's AppInfo: the app that the scheduler was made for. */
package com.tencent.beacon.scheduler.core;

import android.content.Context;

public class AppInfo {

    private static Context context;
    private static String appId;
    private static String appKey;
    private static String channelId;

    public static synchronized void set(Context context, String appId, String appKey, String channelId) {
        AppInfo.context = context.getApplicationContext();
        AppInfo.appId = appId;
        AppInfo.appKey = appKey;
        AppInfo.channelId = channelId;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getSdkVersion() {
        return "1.0";
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserId() {
        return "";
    }
}
