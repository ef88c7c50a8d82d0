/*
 * Converts dp to whole pixels: 10 dp at density 1.5 gives (int)(15.0 + 0.5) = 15.
 */
package com.fenvetix.ui.common;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Dimension {

    /**
     * dp to pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
