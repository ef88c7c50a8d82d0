/*
 * Holds the app's colour resource id constants, for code to pass to resource lookups.
 */
package com.fenvetix.platform;

public final class R$color {
    /**
     * Colour ids, pinned to these values in res/values/public.xml.
     */
    public static final int white = 0x7f070000;
}
