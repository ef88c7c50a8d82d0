/*
 * Reads the server address and the web page address from the app's default SharedPreferences on
 * every call, under keys taken from string resources. A value changed in the developer options
 * therefore applies to the next request without a restart.
 */
package com.fenvetix.platform.config;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvetix.platform.R$string;
import com.fenvetix.platform.common.ApplicationEx;

/**
 * Business server addresses and the web app's page. The addresses follow the server-address setting of the developer options
 * (debug_key_server_address); the default below stands until that setting is stored.
 */
public class Config {

    private static final String DEFAULT_SERVER_ADDRESS = "http://203.0.113.10:81/appAdmin/";

    private static final String DEFAULT_REMOTE_PAGE = "http://203.0.113.10:81/appAdmin/html/accounts/login.html";

    public static String getServerAddress() {
        Context c = ApplicationEx.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(c)
                .getString(c.getString(R$string.debug_key_server_address), DEFAULT_SERVER_ADDRESS);
    }

    /**
     * The web app's page: the remote-page setting (debug_key_remote_sencha).
     */
    public static String getRemotePageUrl() {
        Context c = ApplicationEx.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(c)
                .getString(c.getString(R$string.debug_key_remote_sencha), DEFAULT_REMOTE_PAGE);
    }

    /**
     * The server address, ending in "/".
     */
    public static String getBaseUrl() {
        String address = getServerAddress();
        // Only a missing slash is added: "x/api" becomes "x/api/", and "x/api/" stays as it is, so
        // paths can be appended directly.
        return address.endsWith("/") ? address : address + "/";
    }
}
