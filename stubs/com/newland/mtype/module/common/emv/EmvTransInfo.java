/* Stand-in for the Newland ME SDK's EmvTransInfo (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

/** One IC card transaction: its type, amount and the card's number. */
public class EmvTransInfo {
    public int transType;
    public BigDecimal amount;
    public String cardNo;

    /** The transaction's IC data as BER-TLV: 5A card number, 9F02 amount in cents, 9C transaction type. */
    public byte[] getIcData() {
        String hex = tlv("5A", cardNo.length() % 2 == 0 ? cardNo : cardNo + "F")
                + tlv("9F02", String.format("%012d", amount == null ? 0 : amount.movePointRight(2).longValue()))
                + tlv("9C", String.format("%02d", transType));
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    private static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }
}
