/*
 * Receives the three ways an IC card transaction ends: fallback, a request to go online, or the
 * end, approved or not, each with its transaction info.
 */
package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.EmvTransInfo;

/**
 * An IC card transaction's outcomes, handed on from the reader's EMV process.
 */
public interface EmvControllerListener {

    void onFallback(EmvTransInfo transInfo);

    void onRequestOnline(EmvTransInfo transInfo);

    void onEmvFinished(boolean approved, EmvTransInfo transInfo);
}
