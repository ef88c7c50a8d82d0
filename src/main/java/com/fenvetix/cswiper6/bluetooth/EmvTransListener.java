/*
 * Bridges the SDK's EMV callbacks for a chip-card read to the controller. Fallback, online-request
 * and finish events go straight to the app's EmvControllerListener by direct call, not through
 * uiHandler, so that listener runs on whatever thread delivers the callback. Errors go the other
 * way: they set errorMessage and post the shared onError notifier. Application selection, transfer
 * confirmation and PIN entry requests have empty bodies here, and each forward is skipped when no
 * EMV listener was given.
 */
package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;

/**
 * emv transaction callback
 */
class EmvTransListener implements EmvControllerListener {

    final CSwiperController owner;

    EmvTransListener(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestSelectApplication(EmvTransController emvTransController, EmvTransInfo emvTransInfo) {
        // emv request select application
    }

    @Override
    public void onRequestTransferConfirm(EmvTransController emvTransController, EmvTransInfo emvTransInfo) {
        // emv request transfer confirmation
    }

    @Override
    public void onRequestPinEntry(EmvTransController emvTransController, EmvTransInfo emvTransInfo) {
        // emv request pin entry
    }

    @Override
    public void onFallback(EmvTransInfo emvTransInfo) {
        // emv fallbacked
        if (owner.emvListener != null) {
            // Called directly, not posted to uiHandler.
            owner.emvListener.onFallback(emvTransInfo);
        }
    }

    @Override
    public void onError(EmvTransController emvTransController, Exception exception) {
        // emv error occurred
        if (null != exception) {
            // A null exception is ignored, so no error is reported in that case.
            owner.errorMessage = exception.getMessage();
            owner.uiHandler.post(owner.onError);
        }
    }

    @Override
    public void onRequestOnline(EmvTransController emvTransController, EmvTransInfo emvTransInfo) {
        // emv request online
        if (owner.emvListener != null) {
            owner.emvListener.onRequestOnline(emvTransInfo);
        }
    }

    @Override
    public void onEmvFinished(boolean approved, EmvTransInfo emvTransInfo) {
        // emv finished callback
        if (owner.emvListener != null) {
            owner.emvListener.onEmvFinished(approved, emvTransInfo);
        }
    }
}
