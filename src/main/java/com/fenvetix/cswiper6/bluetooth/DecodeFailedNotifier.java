/*
 * A Runnable that passes the owner's decodeResult to the listener. The field is read when it runs,
 * so it must be stored before the post.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Posted when a read card's tracks can't be decoded.
 */
class DecodeFailedNotifier implements Runnable {

    final CSwiperController owner;

    DecodeFailedNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onDecodeFailed(owner.decodeResult);
        }
    }
}
