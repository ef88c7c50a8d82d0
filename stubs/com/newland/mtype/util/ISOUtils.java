/* Stand-in for the Newland ME SDK's ISOUtils (the card reader is a device, not to be had here). */
package com.newland.mtype.util;

public class ISOUtils {

    /** Upper-case hex of the bytes; "" for null. */
    public static String hexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xff));
            }
        }
        return hex.toString();
    }
}
