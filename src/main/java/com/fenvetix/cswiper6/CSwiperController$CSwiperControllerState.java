/*
 * Lists the four states the CSwiper controller can be in, from idle through decoding.
 */
package com.fenvetix.cswiper6;

/**
 * CSwiper的状态; the names match SwiperDefine.SwiperControllerState.
 */
public enum CSwiperController$CSwiperControllerState {
    STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING, STATE_DECODING
}
