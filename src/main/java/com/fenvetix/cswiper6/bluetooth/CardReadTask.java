/*
 * Worker-thread body behind startCardReadAsync. It connects over Bluetooth, runs the blocking card
 * read, and turns any exception that escapes into a cancel or error notification.
 */
package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.ModuleType;

/**
 * card read task
 */
class CardReadTask implements Runnable {

    final CSwiperController owner;

    final String amount;

    final ModuleType[] moduleTypes;

    CardReadTask(CSwiperController owner, String amount, ModuleType[] moduleTypes) {
        this.owner = owner;
        this.amount = amount;
        this.moduleTypes = moduleTypes;
    }

    @Override
    public void run() {
        try {
            // connectBt returns quietly when already connected, so an existing link is reused.
            owner.connectBt();
        } catch (Exception e) {
            e.printStackTrace();
            owner.errorMessage = "设备连接失败!";
            owner.uiHandler.post(owner.onError);
            return;
        }
        // No address set: connectBt has already reported it.
        if (!owner.isConnected()) {
            return;
        }
        try {
            owner.startCardRead(amount, moduleTypes);
        } catch (Exception e) {
            // startCardRead reports its own outcomes. This catch only sees exceptions it lets
            // escape: an InterruptedException becomes onCancel, and anything else becomes onError
            // carrying the exception's message.
            if (e instanceof InterruptedException) {
                owner.uiHandler.post(owner.onCancel);
            } else {
                owner.errorMessage = "读卡失败 " + e.getMessage();
                owner.uiHandler.post(owner.onError);
            }
        }
    }
}
