/*
 * Gives config and debug_preference the consecutive int constants 2131034112 and 2131034113.
 */
package com.fenvetix.platform;

public final class R$xml {
    public static final int config = 2131034112;
    public static final int debug_preference = 2131034113;
}
