/*
 * Tells whether the Bluetooth link to the reader is up or down.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * The Bluetooth link to the reader.
 */
enum BTDeviceInnerState {
    STATE_CONNECTED, STATE_DISCONNECTED
}
