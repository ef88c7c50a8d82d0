/*
 * Copies a JSON object's top-level entries into a Bundle as strings.
 */
package com.fenvetix.library.util;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 类型转换工具类
 */
public class TypeConvertionUtil {

    /**
     * Each key of the object becomes a string extra of the same name.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext();) {
            String key = keys.next();
            // optString turns every value into text: {"n":5} gives the extra "n" = "5", and a
            // nested object becomes its JSON text.
            bundle.putString(key, json.optString(key));
        }
        return bundle;
    }
}
