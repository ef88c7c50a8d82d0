/*
 * A Runnable that hands the PIN result to the owner's listener. It takes all three values from the
 * owner's cardData at the moment it runs, so cardData must be filled before it is posted.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Posted when a PIN was entered: the random number, the encrypted PIN and its length.
 */
class PinEnteredNotifier implements Runnable {

    final CSwiperController owner;

    PinEnteredNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onPinEntered(owner.cardData.getCardNumber(), owner.cardData.getKsn(), owner.cardData.getPinLength());
        }
    }
}
