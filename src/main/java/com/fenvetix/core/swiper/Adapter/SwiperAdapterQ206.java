/*
 * Wraps a card-reader controller behind the SwiperAdapter interface and relays the controller's
 * callbacks to one SwiperAdapterListener. The constructor passes this object to the controller as
 * its callback target, so events flow from the controller, through these methods, to the listener.
 * Each relay is skipped while no listener is set, so events fired before setListener are lost.
 * Commands act on the shared reader field, and each checks it for null first.
 */
package com.fenvetix.core.swiper.Adapter;

import android.content.Context;

import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerDecodeResult;
import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerState;
import com.fenvetix.cswiper5.CSwiperController;
import com.fenvetix.cswiper5.CSwiperController$CSwiperControllerState;
import com.fenvetix.cswiper5.CSwiperController$CSwiperStateChangedListener;
import com.fenvetix.cswiper5.CSwiperController$DecodeResult;

public class SwiperAdapterQ206 extends SwiperAdapter implements CSwiperController$CSwiperStateChangedListener {

    // member variables

    private CSwiperController reader;
    private SwiperAdapterListener listener;

    // constructor

    public SwiperAdapterQ206(Context context) {
        reader = new CSwiperController(context, this);
    }

    // implement SwiperAdapter

    @Override
    public boolean isDevicePresent() {
        if (reader == null) return false;
        return reader.isDevicePresent();
    }

    @Override
    public void startDecoding() {
        if (reader != null) {
            // Decoding starts only when the controller reports STATE_IDLE; in any other state the
            // call does nothing and produces no error or callback.
            if (reader.getCSwiperState() ==  CSwiperController$CSwiperControllerState.STATE_IDLE) reader.startCSwiper();
        }
    }

    @Override
    public void stopDecoding() {
        if (reader != null) reader.stopCSwiper();
    }

    @Override
    public void release() {
        if (reader != null) reader.deleteCSwiper();
    }

    @Override
    public SwiperControllerState getState() {
        if (reader == null) return null;
        // Maps the controller state to the local enum by name: the text from toString must equal a
        // SwiperControllerState constant name, and Enum.valueOf throws IllegalArgumentException
        // when it matches none.
        return SwiperControllerState.valueOf(reader.getCSwiperState().toString());
    }

    @Override
    public String getKsn() {
        // Without a controller the KSN comes back as an empty string, not null.
        if (reader == null) return "";
        return reader.getCSwiperKsn();
    }

    @Override
    public void setListener(SwiperAdapterListener listener) {
        this.listener = listener;
    }

    // implement CSwiperStateChangedListener

    @Override
    public void onRecordingStarted() {
        // The controller's recording-started event reaches the listener as a card insertion.
        if (listener != null) listener.onCardInserted();
    }

    @Override
    public void onCardRemoved() {
        if (listener != null) listener.onCardRemoved();
    }

    @Override
    public void onPinEntered() {
        if (listener != null) listener.onPinEntered();
    }

    @Override
    public void onDeviceDetected() {
        if (listener != null) listener.onConnected();
    }

    @Override
    public void onInterrupted() {
        if (listener != null) listener.onDisconnected();
    }

    @Override
    public void onTimeout() {
        if (listener != null) listener.onTimeout();
    }

    @Override
    public void onDecodingStarted() {
        // Decoding-started from the controller is reported as the end of the swipe.
        if (listener != null) listener.onSwipeEnd();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (listener != null) listener.onError(errorCode, errorMessage);
    }

    @Override
    public void onWaitingForDevice() {
        if (listener != null) listener.onWaiting();
    }

    @Override
    public void onSwipeDetected() {
        if (listener != null) listener.onSwipeStart();
    }

    @Override
    public void onDecodeCompleted(
            String encTrack1, String encTrack2, String encTrack3,
            int encTrack1l, int encTrack2l, int encTrack3l,
            String maskedPan, String expiryDate,
            String name, String ic55) {
        if (listener != null) {
            listener.onCardData(
                    encTrack1, encTrack2, encTrack3,
                    encTrack1l, encTrack2l, encTrack3l,
                    maskedPan, expiryDate, name, ic55);
        }
    }

    @Override
    public void onDecodeResult(CSwiperController$DecodeResult decodeResult) {
        if (listener != null) {
            // Same name-based enum mapping as getState, so every controller result name needs a
            // matching SwiperControllerDecodeResult constant.
            listener.onDecodeResult(SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
        }
    }

}
