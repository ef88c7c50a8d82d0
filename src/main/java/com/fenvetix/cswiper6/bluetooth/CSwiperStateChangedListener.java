/*
 * Receives each step of a Bluetooth card read: connect and disconnect, waiting, reading and
 * decoding, then a decoded card or a failure, PIN input and the end of the read. Cancel, timeout
 * and error are the other ways out.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * The Bluetooth reader's events, delivered on the thread that built the controller.
 */
public interface CSwiperStateChangedListener {

    void onDeviceConnected();

    void onDeviceDisconnected();

    void onWaitingForCard();

    void onCardReading();

    void onDecoding();

    /**
     * A magnetic card: the device id, the first track's data and the second and third tracks'
     * joined by "@", the track lengths, the random number, the masked PAN, the validity date.
     */
    void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length, int track2Length,
            int track3Length, String randomNumber, String maskedPan, String expiryDate, String cardHolderName);

    /**
     * DecodeFailedNotifier passes the owner's decodeResult, as it stands when the notifier runs.
     */
    void onDecodeFailed(DecodeResult decodeResult);

    void onPinInputStarted();

    void onPinEntered(String randomNumber, String encryptedPin, int pinLength);

    void onReadFinished();

    void onCanceled();

    void onTimeout();

    void onError(String message);
}
