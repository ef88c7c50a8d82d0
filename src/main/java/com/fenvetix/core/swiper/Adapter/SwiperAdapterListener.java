/*
 * Every event a reader adapter can report, from device connection through swipe and PIN to the
 * card's data or decode result; the Bluetooth adapter never calls onCardInserted or onCardRemoved.
 */
package com.fenvetix.core.swiper.Adapter;

import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerDecodeResult;

/**
 * 刷卡器接口回调: the reader's events.
 */
public interface SwiperAdapterListener {

    void onWaiting();

    void onConnected();

    void onDisconnected();

    void onSwipeStart();

    void onSwipeEnd();

    void onCardInserted();

    void onCardRemoved();

    void onPinEntered();

    void onTimeout();

    void onError(int errorCode, String errorMessage);

    void onCardData(String encTrack1, String encTrack2, String encTrack3, int encTrack1l, int encTrack2l, int encTrack3l,
            String maskedPan, String expiryDate, String name, String ic55);

    void onDecodeResult(SwiperControllerDecodeResult decodeResult);
}
