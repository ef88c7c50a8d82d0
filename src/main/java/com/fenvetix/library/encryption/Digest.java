/*
 * Hashes text with MD5 and writes the result out as hex.
 */
package com.fenvetix.library.encryption;

import java.security.MessageDigest;

/**
 * 摘要工具类
 */
public class Digest {

    /**
     * The MD5 digest of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // The mask turns a signed byte into 0 to 255, and %02x pads it to two digits: byte
                // -1 gives 255, "ff", and byte 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
