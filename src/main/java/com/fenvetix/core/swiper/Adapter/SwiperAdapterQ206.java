package com.fenvetix.core.swiper.Adapter;

import android.content.Context;

import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerDecodeResult;
import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerState;
import com.fenvetix.cswiper5.CSwiperController;
import com.fenvetix.cswiper5.CSwiperController.CSwiperControllerState;
import com.fenvetix.cswiper5.CSwiperController.CSwiperStateChangedListener;

/**
 * Bridges a cswiper5 CSwiperController to SwiperAdapter. Reader events go to the single listener
 * set by setListener, and every event is dropped while no listener is set.
 */
public class SwiperAdapterQ206 extends SwiperAdapter implements CSwiperStateChangedListener {

    // member variables

    private CSwiperController reader;
    private SwiperAdapterListener listener;

    // constructor

    public SwiperAdapterQ206(Context context) {
        // The adapter registers itself as the reader's state listener, so callbacks may arrive as
        // soon as the constructor returns.
        reader = new CSwiperController(context, this);
    }

    // implement SwiperAdapter

    @Override
    public boolean isDevicePresent() {
        if (reader == null) return false;
        return reader.f();
    }

    @Override
    public void startDecoding() {
        if (reader != null) {
            // Starting is skipped unless the reader reports STATE_IDLE, so repeated calls while it
            // is busy do nothing.
            if (reader.e() ==  CSwiperControllerState.STATE_IDLE) reader.a();
        }
    }

    @Override
    public void stopDecoding() {
        if (reader != null) reader.b();
    }

    @Override
    public void release() {
        if (reader != null) reader.c();
    }

    @Override
    public SwiperControllerState getState() {
        if (reader == null) return null;
        // Maps by constant name. Enum.valueOf throws IllegalArgumentException if the reader's
        // state has no SwiperControllerState constant of the same name.
        return SwiperControllerState.valueOf(reader.e().toString());
    }

    @Override
    public String getKsn() {
        // Returns an empty string, not null, when there is no reader.
        if (reader == null) return "";
        return reader.d();
    }

    @Override
    public void setListener(SwiperAdapterListener listener) {
        this.listener = listener;
    }

    // implement CSwiperStateChangedListener

    @Override
    public void g() {
        if (listener != null) listener.onCardInserted();
    }

    @Override
    public void h() {
        if (listener != null) listener.onCardRemoved();
    }

    @Override
    public void i() {
        if (listener != null) listener.onPinEntered();
    }

    @Override
    public void j() {
        if (listener != null) listener.onConnected();
    }

    @Override
    public void k() {
        if (listener != null) listener.onDisconnected();
    }

    @Override
    public void l() {
        if (listener != null) listener.onTimeout();
    }

    @Override
    public void m() {
        if (listener != null) listener.onSwipeEnd();
    }

    @Override
    public void a(int errorCode, String errorMessage) {
        if (listener != null) listener.onError(errorCode, errorMessage);
    }

    @Override
    public void n() {
        if (listener != null) listener.onWaiting();
    }

    @Override
    public void o() {
        if (listener != null) listener.onSwipeStart();
    }

    @Override
    public void a(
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
    public void a(CSwiperController.DecodeResult decodeResult) {
        if (listener != null) {
            // Uses the same name-based mapping as getState, so a decode result with no matching
            // name throws.
            listener.onDecodeResult(SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
        }
    }

}
