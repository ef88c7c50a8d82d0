/*
 * Posted once startCardRead enters the recording state, to call the state listener's
 * onWaitingForCard; skipped without a listener.
 */
package com.fenvetix.cswiper6.bluetooth;

class RecordingStartNotifier implements Runnable {

    final CSwiperController owner;

    RecordingStartNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onWaitingForCard();
        }
    }
}
