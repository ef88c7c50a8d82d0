/*
 * Runs on the handler thread after a successful swipe. It passes the cached CardData to
 * onDecodeCompleted, joining track3 and track2 with "@".
 */
package com.fenvetix.cswiper6.bluetooth;

class CardReadNotifier implements Runnable {

    final CSwiperController owner;

    CardReadNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onDecodeCompleted("", owner.cardData.getTrack1(), owner.cardData.getTrack3() + "@" + owner.cardData.getTrack2(), owner.cardData.getCardType(), owner.cardData.getSwipeMode(), owner.cardData.getEncryptMode(), owner.cardData.getCardNumber(), owner.cardData.getExpiryDate(), owner.cardData.getCardHolderName(), "");
            // These are cleared only when a listener exists; otherwise getCardInfo keeps returning
            // them.
            owner.serviceCode = null;
            owner.expiryDate = null;
        }
    }

}
