/*
 * Posted to uiHandler to tell the state listener that an operation was cancelled. Does nothing
 * without a listener.
 */
package com.fenvetix.cswiper6.bluetooth;

class CancelNotifier implements Runnable {

    final CSwiperController owner;

    CancelNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onCanceled();
        }
    }
}
