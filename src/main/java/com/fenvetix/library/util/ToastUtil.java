/*
 * Shows toast messages. Each overload fills in a default and passes the call on, ending in the
 * four-argument version, so a plain call shows a short toast centred on the screen.
 */
package com.fenvetix.library.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 弹出提示信息的工具类
 */
public class ToastUtil {

    /**
     * 短时间显示一条提示消息
     */
    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一条提示消息
     */
    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    /**
     * 短时间显示一条提示消息
     */
    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一条提示消息
     */
    public static void showToast(Context context, String text, int duration) {
        showToast(context, text, duration, Gravity.CENTER);
    }

    /**
     * 显示一条提示消息
     */
    public static void showToast(Context context, String text, int duration, int gravity) {
        // A null context shows nothing.
        if (context != null) {
            Toast toast = Toast.makeText(context, text, duration);
            // Zero offsets place the toast exactly at the given gravity position.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

}
