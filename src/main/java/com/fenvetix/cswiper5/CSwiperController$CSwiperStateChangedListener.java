/*
 * Implemented by the audio controller's user to follow a read, from waiting for the device through
 * swipe detection and decoding to the track data, a decode failure, a timeout or an error.
 */
package com.fenvetix.cswiper5;

/**
 * The audio reader's events, delivered through CSwiperController$TaskHandler.
 */
public interface CSwiperController$CSwiperStateChangedListener {

    void onWaitingForDevice();

    void onDeviceDetected();

    /** The reader listens for a card. */
    void onRecordingStarted();

    void onSwipeDetected();

    void onDecodingStarted();

    void onCardRemoved();

    void onPinEntered();

    void onInterrupted();

    void onTimeout();

    void onError(int errorCode, String errorMessage);

    /**
     * Same parameters, in the same order, as SwiperAdapterListener.onCardData.
     */
    void onDecodeCompleted(String encTrack1, String encTrack2, String encTrack3, int encTrack1l, int encTrack2l,
            int encTrack3l, String maskedPan, String expiryDate, String name, String ic55);

    void onDecodeResult(CSwiperController$DecodeResult decodeResult);
}
