/*
 * Passes the issuer's answer to the owner's EMV controller on a thread of its own. With no
 * controller, it stores a message in errorMessage first and then posts onError to uiHandler.
 */
package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

/**
 * Hands the issuer's answer to the IC card transaction under way.
 */
class SecondIssuanceThread extends Thread {

    final CSwiperController owner;
    final SecondIssuanceRequest request;

    SecondIssuanceThread(CSwiperController owner, SecondIssuanceRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        if (owner.emvController == null) {
            owner.errorMessage = "EmvTransController is null!";
            owner.uiHandler.post(owner.onError);
            return;
        }
        owner.emvController.secondIssuance(request);
    }
}
