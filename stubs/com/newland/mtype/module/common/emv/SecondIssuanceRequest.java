/* Stand-in for the Newland ME SDK's SecondIssuanceRequest (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.emv;

/** The issuer's answer to an online IC card transaction: "00" approves it. */
public class SecondIssuanceRequest {
    public String authorisationResponseCode;
}
