/*
 * A Runnable that tells the owner's listener, when one is set, that decoding has started.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Posted when the tracks are read and decoding starts.
 */
class DecodingNotifier implements Runnable {

    final CSwiperController owner;

    DecodingNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onDecoding();
        }
    }
}
