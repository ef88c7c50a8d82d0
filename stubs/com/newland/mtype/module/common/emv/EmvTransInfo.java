/* Stand-in for the Newland ME SDK's EmvTransInfo (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

/** One IC card transaction: its type, amount and the card's number. */
public class EmvTransInfo {
    public int transType;
    public BigDecimal amount;
    public String cardNo;
}
