/* Stand-in for the Newland ME SDK's EmvTransController (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {

    void startEmv(int transType, int amountType, BigDecimal amount, boolean forceOnline);

    void secondIssuance(SecondIssuanceRequest request);

    void cancelEmv();

    void cancelEmv(boolean force);
}
