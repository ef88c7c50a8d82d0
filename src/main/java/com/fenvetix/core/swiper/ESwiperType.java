/*
 * Selects which adapter SwiperController builds for a reader.
 */
package com.fenvetix.core.swiper;

/**
 * The card readers: Q206 (audio), QV30E and Bluetooth.
 */
public enum ESwiperType {
    Q206, QV30E, Bluetooth
}
