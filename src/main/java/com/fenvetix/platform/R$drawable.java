/*
 * Holds the app's drawable resource ids, one for each image or selector the code refers to.
 */
package com.fenvetix.platform;

public final class R$drawable {
    /**
     * Drawable ids, pinned to these values in res/values/public.xml.
     */
    public static final int plat_selector_btn_back = 0x7f020000;
    public static final int ui_check_off = 0x7f020001;
    public static final int ui_check_on = 0x7f020002;
}
