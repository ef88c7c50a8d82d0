/* Stand-in for the access scheduler SDK's NetworkUtil: answers from the system's connectivity. */
package com.tencent.beacon.scheduler.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.beacon.scheduler.common.ContextHolder;

import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtil {

    private static NetworkInfo activeNetwork() {
        ContextHolder holder = ContextHolder.getInstance();
        if (holder == null) {
            return null;
        }
        return ((ConnectivityManager) holder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** 1 Wi-Fi, 2 mobile, 0 none or other */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }

    public static String getApnName() {
        NetworkInfo info = activeNetwork();
        return info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo();
    }

    public static String getOperatorName() {
        ContextHolder holder = ContextHolder.getInstance();
        return holder == null ? "" : ((TelephonyManager) holder.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /** No proxy is set on this machine's loopback runs: the client connects directly. */
    public static void setProxy(DefaultHttpClient client) {
    }
}
