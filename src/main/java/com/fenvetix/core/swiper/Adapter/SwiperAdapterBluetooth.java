package com.fenvetix.core.swiper.Adapter;

import android.content.Context;

import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerDecodeResult;
import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerState;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.fenvetix.cswiper6.bluetooth.CSwiperStateChangedListener;
import com.fenvetix.cswiper6.bluetooth.DecodeResult;
import com.newland.mtype.ModuleType;

/**
 * The Bluetooth reader, over cswiper6.bluetooth.CSwiperController: a card read takes a magnetic
 * or an IC card; its events reach the listener.
 */
public class SwiperAdapterBluetooth extends SwiperAdapter implements CSwiperStateChangedListener {

    private final CSwiperController reader;
    private SwiperAdapterListener listener;

    public SwiperAdapterBluetooth(Context context) {
        reader = new CSwiperController(context, this, null);
    }

    /**
     * Connects to the reader at that Bluetooth address; false when it can't be reached.
     */
    public boolean connect(String address) {
        if (!reader.setBtAddress(new String[] {"btaddr:" + address})) {
            return false;
        }
        reader.resetDevice();
        return reader.isConnected();
    }

    @Override
    public boolean isDevicePresent() {
        return reader.isConnected();
    }

    @Override
    public void startDecoding() {
        if (reader.getControllerState() == com.fenvetix.cswiper6.bluetooth.CSwiperControllerState.STATE_IDLE) {
            reader.startCardReadAsync(null, new ModuleType[] {ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD});
        }
    }

    @Override
    public void stopDecoding() {
        reader.abortCurrentTask();
    }

    @Override
    public void release() {
        reader.stop();
    }

    @Override
    public SwiperControllerState getState() {
        return SwiperControllerState.valueOf(reader.getControllerState().toString());
    }

    @Override
    public String getKsn() {
        return reader.getDeviceId();
    }

    @Override
    public void setListener(SwiperAdapterListener listener) {
        this.listener = listener;
    }

    public void onDeviceConnected() {
        if (listener != null) listener.onConnected();
    }

    public void onDeviceDisconnected() {
        if (listener != null) listener.onDisconnected();
    }

    public void onWaitingForCard() {
        if (listener != null) listener.onWaiting();
    }

    public void onCardReading() {
        if (listener != null) listener.onSwipeStart();
    }

    public void onDecoding() {
        if (listener != null) listener.onSwipeEnd();
    }

    public void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length, int track2Length,
            int track3Length, String randomNumber, String maskedPan, String expiryDate, String cardHolderName) {
        if (listener != null) {
            listener.onCardData(ksn, encTracks, "", track1Length, track2Length, track3Length, maskedPan, expiryDate,
                    cardHolderName, "");
        }
    }

    public void onDecodeFailed(DecodeResult decodeResult) {
        if (listener != null) listener.onDecodeResult(SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
    }

    public void onPinInputStarted() {
    }

    public void onPinEntered(String randomNumber, String encryptedPin, int pinLength) {
        if (listener != null) listener.onPinEntered();
    }

    public void onReadFinished() {
    }

    public void onCanceled() {
        if (listener != null) listener.onError(-1, "canceled");
    }

    public void onTimeout() {
        if (listener != null) listener.onTimeout();
    }

    public void onError(String message) {
        if (listener != null) listener.onError(-1, message);
    }
}
