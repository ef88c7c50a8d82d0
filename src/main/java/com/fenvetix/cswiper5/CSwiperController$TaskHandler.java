/*
 * Turns numbered messages into state changes and listener callbacks on the CSwiperController it
 * was built with. The plain Handler constructor binds it to the creating thread's Looper, so every
 * callback runs on that thread. Codes 0 to 13 are handled; any other code is dropped. Most codes
 * set the controller's state before calling the listener. Codes 8 and 11 also copy the device id
 * from the controller's swipe data into lastDeviceId.
 */
package com.fenvetix.cswiper5;

import android.os.Handler;
import android.os.Message;

public class CSwiperController$TaskHandler extends Handler {
    /**
     * Shared with the controller: this handler writes its state and lastDeviceId and reads its
     * listener and swipeData.
     */
    final CSwiperController controller;

    public CSwiperController$TaskHandler(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 1, 3, 12 and 13 call the listener without touching state; 10 and 11 change fields
        // without any callback.
        switch (msg.what) {
            case 0:
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
                this.controller.listener.onWaitingForDevice();
                return;
            case 1:
                this.controller.listener.onDeviceDetected();
                return;
            case 2:
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_RECORDING;
                this.controller.listener.onRecordingStarted();
                return;
            case 3:
                this.controller.listener.onSwipeDetected();
                return;
            case 4:
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_DECODING;
                this.controller.listener.onDecodingStarted();
                return;
            case 5:
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
                // Codes 5, 12 and 13 map to error codes -1, -2 and -3, each passing msg.obj as a
                // String. Only code 5 resets the state to idle.
                this.controller.listener.onError(-1, (String) msg.obj);
                return;
            case 6:
                // Recording is stopped first, then the state is set to idle, and only then is the
                // listener told.
                this.controller.stopRecording();
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
                this.controller.listener.onInterrupted();
                return;
            case 7:
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
                this.controller.listener.onTimeout();
                return;
            case 8:
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
                // Each track getter must return a non-null string, since length() is called on it
                // for the three length arguments.
                this.controller.listener.onDecodeCompleted(this.controller.swipeData.getTrack1(), this.controller.swipeData.getTrack2(), this.controller.swipeData.getTrack3(), this.controller.swipeData.getTrack1().length(), this.controller.swipeData.getTrack2().length(), this.controller.swipeData.getTrack3().length(), this.controller.swipeData.getMaskedPan(), this.controller.swipeData.getExpiryDate(), this.controller.swipeData.getCardHolderName(), this.controller.swipeData.getMac());
                // This assignment comes after the callback, so while onDecodeCompleted runs the
                // controller still holds the previous device id.
                this.controller.lastDeviceId = this.controller.swipeData.getDeviceId();
                return;
            case 9:
                this.controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
                this.controller.listener.onDecodeResult((CSwiperController$DecodeResult) msg.obj);
                return;
            case 10:
                // msg.obj must be a CSwiperController$CSwiperControllerState, or the cast throws
                // ClassCastException.
                this.controller.state = (CSwiperController$CSwiperControllerState) msg.obj;
                return;
            case 11:
                this.controller.lastDeviceId = this.controller.swipeData.getDeviceId();
                return;
            case 12:
                this.controller.listener.onError(-2, (String) msg.obj);
                return;
            case 13:
                this.controller.listener.onError(-3, (String) msg.obj);
                return;
            default:
                return;
        }
    }
}
