/*
 * Connects to the reader and then starts PIN input on a thread of its own, so the caller never
 * waits on Bluetooth.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Connects to the reader off the caller's thread, then opens the PIN input.
 */
class BackgroundThread extends Thread {

    final CSwiperController owner;

    BackgroundThread(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.connectBt();
        } catch (Exception e) {
            // The message is stored before the post, so it is already in place when onError runs
            // on uiHandler.
            owner.errorMessage = "设备连接失败!";
            owner.uiHandler.post(owner.onError);
            return;
        }
        // No address set: connectBt has already reported it.
        if (!owner.isConnected()) {
            return;
        }
        owner.startPinInput();
    }
}
