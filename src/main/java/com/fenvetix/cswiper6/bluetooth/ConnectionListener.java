/*
 * Receives the SDK's connection-close event for the device that connectBt opened. It posts the
 * disconnect notification, then calls stopCSwiper, which interrupts the workers, destroys the
 * device and marks the controller disconnected.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.os.Handler;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEventListener;

/**
 * connection listener
 */
class ConnectionListener implements DeviceEventListener<ConnectionCloseEvent> {

    final CSwiperController owner;

    ConnectionListener(CSwiperController owner) {
        this.owner = owner;
    }

    public void onConnectionClosed(ConnectionCloseEvent event, Handler handler) {
        owner.uiHandler.post(owner.onDisconnected);
        // The post only queues onDisconnected, so the teardown usually runs before the listener
        // hears about the disconnect.
        owner.stopCSwiper();
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }

    @Override
    public void onEvent(ConnectionCloseEvent event, Handler handler) {
        this.onConnectionClosed(event, handler);
    }
}
