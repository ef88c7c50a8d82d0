/*
 * Lists the four states of the Bluetooth controller, from idle through decoding.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * What the controller is doing; the names match SwiperDefine.SwiperControllerState.
 */
public enum CSwiperControllerState {
    STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING, STATE_DECODING
}
