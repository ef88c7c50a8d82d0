/*
 * Wraps one private SharedPreferences file, opened on the application context at the first
 * getInstance, so ApplicationEx must have run onCreate before then. Writes go through apply, which
 * updates memory at once and writes the file in the background. Reads fall back to a default when
 * the key is absent.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one shared preferences file on the application context.
 */
public class LklPreferences {

    private static LklPreferences instance;

    private final SharedPreferences preferences;

    private LklPreferences(Context context) {
        preferences = context.getSharedPreferences("lkl_preferences", Context.MODE_PRIVATE);
    }

    public synchronized static LklPreferences getInstance() {
        if (instance == null) {
            instance = new LklPreferences(ApplicationEx.getAppContext());
        }
        return instance;
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        // An overload beside the boolean put; it does the same as putString.
        putString(key, value);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A key never stored reads as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
