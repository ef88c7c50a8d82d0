/* Stand-in for the Newland ME SDK's EmvControllerListener (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.emv;

public interface EmvControllerListener {

    void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info);

    void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info);

    void onRequestPinEntry(EmvTransController controller, EmvTransInfo info);

    void onFallback(EmvTransInfo info);

    void onError(EmvTransController controller, Exception exception);

    void onRequestOnline(EmvTransController controller, EmvTransInfo info);

    void onEmvFinished(boolean approved, EmvTransInfo info);
}
