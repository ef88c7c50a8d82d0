/*
 * Stand-in for the Newland ME30E audio reader SDK's MobileMSR (the reader is a device, not to be
 * had here). newInstance gives a simulated reader, reached with MobileMSR.reader(): a run plugs it
 * in, swipes cards, enters a PIN or lets the wait time out, and the reader answers
 * through the listener's events.
 */
package com.newland.mobjack_me30e;

import android.content.Context;

import com.fenvetix.cswiper6.CSwiperController$CSwiperControllerState;
import com.fenvetix.cswiper6.CSwiperController$CSwiperStateChangedListener;
import com.fenvetix.cswiper6.CSwiperController$DecodeResult;

import java.util.HashMap;
import java.util.Map;

public abstract class MobileMSR {

    private static Reader reader;

    public static MobileMSR newInstance(Context context, CSwiperController$CSwiperStateChangedListener listener) {
        reader = new Reader(listener);
        return reader;
    }

    /** The simulated reader of the last newInstance. */
    public static Reader reader() {
        return reader;
    }

    public abstract void deleteCSwiper();

    public abstract void setDetectDeviceChange(boolean detect);

    public abstract boolean detectDeviceChange();

    public abstract CSwiperController$CSwiperControllerState getCSwiperState();

    public abstract boolean setStartParameter(int key, Object value);

    public abstract void startCSwiper();

    public abstract void startCSwiper(String amount);

    public abstract void startInputPIN();

    public abstract void stopCSwiper();

    public abstract boolean isDevicePresent();

    public abstract String getCSwiperKsn();

    public abstract void resetScreen();

    public static class Reader extends MobileMSR {

        private final CSwiperController$CSwiperStateChangedListener listener;
        private final Map<Integer, Object> parameters = new HashMap<Integer, Object>();
        private CSwiperController$CSwiperControllerState state = CSwiperController$CSwiperControllerState.STATE_IDLE;
        private boolean detect = true;
        private String ksn;

        Reader(CSwiperController$CSwiperStateChangedListener listener) {
            this.listener = listener;
        }

        public void plugIn(String ksn, int batteryLevel) {
            this.ksn = ksn;
            listener.onConnected();
            listener.onDeviceInfo("Newland", "ME30E", batteryLevel);
        }

        public void unplug() {
            ksn = null;
            state = CSwiperController$CSwiperControllerState.STATE_IDLE;
            listener.onDisconnected();
        }

        /** A magnetic card swiped while the reader waits; no track 2 is a swipe it can't decode. */
        public void swipe(String track1, String track2, String track3, String maskedPan, String expiryDate, String name) {
            if (state != CSwiperController$CSwiperControllerState.STATE_RECORDING) {
                return;
            }
            listener.onSwipeStart();
            state = CSwiperController$CSwiperControllerState.STATE_DECODING;
            listener.onSwipeEnd();
            state = CSwiperController$CSwiperControllerState.STATE_IDLE;
            if (track2 == null || track2.isEmpty()) {
                listener.onDecodeResult(CSwiperController$DecodeResult.DECODE_SWIPE_FAIL);
                return;
            }
            listener.onCardData(track1, track2, track3, track1 == null ? 0 : track1.length(), track2.length(),
                    track3 == null ? 0 : track3.length(), maskedPan, expiryDate, name, "");
        }

        public void enterPin() {
            listener.onPinEntered();
            state = CSwiperController$CSwiperControllerState.STATE_IDLE;
        }

        public void timeOut() {
            state = CSwiperController$CSwiperControllerState.STATE_IDLE;
            listener.onTimeout();
        }

        public Object getStartParameter(int key) {
            return parameters.get(key);
        }

        @Override
        public void deleteCSwiper() {
            ksn = null;
            state = CSwiperController$CSwiperControllerState.STATE_IDLE;
        }

        @Override
        public void setDetectDeviceChange(boolean detect) {
            this.detect = detect;
        }

        @Override
        public boolean detectDeviceChange() {
            return detect;
        }

        @Override
        public CSwiperController$CSwiperControllerState getCSwiperState() {
            return state;
        }

        @Override
        public boolean setStartParameter(int key, Object value) {
            parameters.put(key, value);
            return true;
        }

        @Override
        public void startCSwiper() {
            startCSwiper(null);
        }

        @Override
        public void startCSwiper(String amount) {
            if (ksn == null) {
                listener.onError(-1, "no reader");
                return;
            }
            state = CSwiperController$CSwiperControllerState.STATE_RECORDING;
            listener.onWaiting();
        }

        @Override
        public void startInputPIN() {
            state = CSwiperController$CSwiperControllerState.STATE_RECORDING;
            listener.onPinStart();
        }

        @Override
        public void stopCSwiper() {
            state = CSwiperController$CSwiperControllerState.STATE_IDLE;
        }

        @Override
        public boolean isDevicePresent() {
            return ksn != null;
        }

        @Override
        public String getCSwiperKsn() {
            return ksn;
        }

        @Override
        public void resetScreen() {
            listener.onReset();
        }
    }
}
