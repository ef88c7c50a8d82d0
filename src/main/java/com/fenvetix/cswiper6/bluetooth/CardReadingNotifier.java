/*
 * A Runnable that tells the owner's listener, when one is set, that a card is being read.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Posted when a card is in the reader and its data is being read.
 */
class CardReadingNotifier implements Runnable {

    final CSwiperController owner;

    CardReadingNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onCardReading();
        }
    }
}
