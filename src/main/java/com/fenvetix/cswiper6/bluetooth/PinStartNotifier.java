/*
 * Posted as PIN entry begins to call the state listener's onPinInputStarted; skipped without a
 * listener.
 */
package com.fenvetix.cswiper6.bluetooth;

class PinStartNotifier implements Runnable {

    final CSwiperController owner;

    PinStartNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onPinInputStarted();
        }
    }
}
