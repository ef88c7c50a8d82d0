/*
 * Pairs each protocol page with two string resource ids, a title and a text, which
 * ProtocalActivity shows. As an enum, it can travel in an Intent as a Serializable extra.
 */
package com.fenvetix.platform.activity.protocal;

import com.fenvetix.platform.R$string;

/**
 * The app's protocol pages: each its title and text.
 */
public enum EProtocalType {
    SWIPE_INTRODUCE(R$string.plat_swipe_help, R$string.plat_swiper_help);

    final int title;
    final int text;

    EProtocalType(int title, int text) {
        this.title = title;
        this.text = text;
    }
}
