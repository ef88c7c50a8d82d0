/*
 * Posted when a card read or PIN entry times out, to call the state listener's onTimeout; skipped
 * without a listener.
 */
package com.fenvetix.cswiper6.bluetooth;

class TimeoutNotifier implements Runnable {

    final CSwiperController owner;

    TimeoutNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onTimeout();
        }
    }
}
