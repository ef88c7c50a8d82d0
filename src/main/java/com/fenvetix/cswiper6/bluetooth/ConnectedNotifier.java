/*
 * Posted after connectBt succeeds to call the state listener's onDeviceConnected; skipped if there
 * is no listener.
 */
package com.fenvetix.cswiper6.bluetooth;

class ConnectedNotifier implements Runnable {

    final CSwiperController owner;

    ConnectedNotifier(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onDeviceConnected();
        }
    }
}
