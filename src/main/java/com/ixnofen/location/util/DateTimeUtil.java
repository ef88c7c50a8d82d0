/*
 * Turns location timestamps into epoch milliseconds, read in the device's default time zone.
 */
package com.ixnofen.location.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateTimeUtil {

    /**
     * Baidu's fix time ("yyyy-MM-dd HH:mm:ss", local time) in milliseconds; the current time when
     * the text can't be read.
     */
    public static long parseTime(String time) {
        try {
            // A null argument's NullPointerException falls back to the current time, like
            // unreadable text.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }
}
