/*
 * A Runnable that tells the owner's listener, when one is set, that the link to the reader closed.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Posted when the Bluetooth link to the reader closes.
 */
class DisconnectedNotifier implements Runnable {

    final CSwiperController owner;

    DisconnectedNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onDeviceDisconnected();
        }
    }
}
