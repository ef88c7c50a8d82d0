/*
 * Relays a second card-reader controller in the same way as the Q206 adapter, and as a
 * SwiperCollectionAdapter it adds PIN entry, start parameters and screen reset. Controller events
 * are forwarded to the listener when one is set. onPinStart, onDeviceInfo and onReset reach it
 * only if it also implements SwiperCollectionAdapterListener, and are dropped for a plain
 * SwiperAdapterListener. The commands that begin work (startDecoding, startDecodingWithData and
 * startInputPin) each run only while the controller is in STATE_IDLE.
 */
package com.fenvetix.core.swiper.Adapter;

import android.content.Context;

import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerDecodeResult;
import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerState;
import com.fenvetix.cswiper6.CSwiperController;
import com.fenvetix.cswiper6.CSwiperController$CSwiperControllerState;
import com.fenvetix.cswiper6.CSwiperController$CSwiperStateChangedListener;
import com.fenvetix.cswiper6.CSwiperController$DecodeResult;

public class SwiperAdapterQV30E extends SwiperCollectionAdapter implements CSwiperController$CSwiperStateChangedListener {

    // member variables

    private CSwiperController reader;
    private SwiperAdapterListener listener;

    // constructor

    public SwiperAdapterQV30E(Context context) {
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
            // A call made outside STATE_IDLE is ignored without any callback.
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
        // The state name from toString must match a SwiperControllerState constant, or valueOf
        // throws IllegalArgumentException.
        return SwiperControllerState.valueOf(reader.getCSwiperState().toString());
    }

    @Override
    public String getKsn() {
        if (reader == null) return "";
        return reader.getCSwiperKsn();
    }

    @Override
    public void setListener(SwiperAdapterListener listener) {
        this.listener = listener;
    }

    // implement CSwiperStateChangedListener

    @Override
    public void onWaiting() {
        if (listener != null) listener.onWaiting();
    }

    @Override
    public void onTimeout() {
        if (listener != null) listener.onTimeout();
    }

    @Override
    public void onConnected() {
        if (listener != null) listener.onConnected();
    }

    @Override
    public void onDisconnected() {
        if (listener != null) listener.onDisconnected();
    }

    @Override
    public void onSwipeStart() {
        if (listener != null) listener.onSwipeStart();
    }

    @Override
    public void onSwipeEnd() {
        if (listener != null) listener.onSwipeEnd();
    }

    @Override
    public void onPinStart() {
        // PIN-start is an extended event, so it is delivered only to a collection listener.
        if (listener != null && listener instanceof SwiperCollectionAdapterListener) {
            ((SwiperCollectionAdapterListener)listener).onPinInput();
        }
    }

    @Override
    public void onPinEntered() {
        if (listener != null) listener.onPinEntered();
    }

    @Override
    public void onCardInserted() {
        if (listener != null) listener.onCardInserted();
    }

    @Override
    public void onCardRemoved() {
        if (listener != null) listener.onCardRemoved();
    }

    @Override
    public void onCardData(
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
    public void onDeviceInfo(String ksn, String pinKsn, int batteryPercentage) {
        // Values are passed by position: ksn goes as the first argument, pinKsn as the second and
        // the battery percentage as the third.
        if (listener != null && listener instanceof SwiperCollectionAdapterListener) {
            ((SwiperCollectionAdapterListener)listener).onDataReceived(ksn, pinKsn, batteryPercentage);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (listener != null) listener.onError(errorCode, errorMessage);
    }

    @Override
    public void onReset() {
        // The controller's reset reaches a collection listener as onDataEnd.
        if (listener != null && listener instanceof SwiperCollectionAdapterListener) {
            ((SwiperCollectionAdapterListener)listener).onDataEnd();
        }
    }

    @Override
    public void onDecodeResult(CSwiperController$DecodeResult decodeResult) {
        if (listener != null) {
            // Maps by constant name, as getState does.
            listener.onDecodeResult(SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
        }
    }

    /**
     * Not declared on SwiperCollectionAdapter, so callers need this concrete type. It hands the
     * data string to the controller's startCSwiper overload under the same idle-only rule.
     */
    public void startDecodingWithData(String data) {
        if (reader != null) {
            if (reader.getCSwiperState() ==  CSwiperController$CSwiperControllerState.STATE_IDLE) reader.startCSwiper(data);
        }
    }

    @Override
    public void startInputPin() {
        if (reader != null) {
            // PIN-only entry also needs STATE_IDLE, so it cannot begin while a decode is running.
            if (reader.getCSwiperState() ==  CSwiperController$CSwiperControllerState.STATE_IDLE) reader.startInputPIN();
        }
    }

    @Override
    public void setStartParameter(int key, Object value) {
        // The key and value go to the controller unchecked; without a controller the call does
        // nothing.
        if (reader != null) reader.setStartParameter(key, value);
    }

    @Override
    public void resetScreen() {
        if (reader != null) reader.resetScreen();
    }

}
