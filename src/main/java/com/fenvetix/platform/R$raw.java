/*
 * Gives the name beep one fixed int value, 2131099648, as a compile-time constant.
 */
package com.fenvetix.platform;

public final class R$raw {
    public static final int beep = 2131099648;
}
