/*
 * A Runnable that tells the owner's listener, when one is set, that the read is over.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Posted when a read has finished.
 */
class ReadFinishedNotifier implements Runnable {

    final CSwiperController owner;

    ReadFinishedNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onReadFinished();
        }
    }
}
