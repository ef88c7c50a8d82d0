/*
 * Passes errorMessage to the state listener. The message is read when this runs, not when it was
 * posted.
 */
package com.fenvetix.cswiper6.bluetooth;

class ErrorNotifier implements Runnable {

    final CSwiperController owner;

    ErrorNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onError(owner.errorMessage);
        }
    }
}
