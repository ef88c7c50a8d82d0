/*
 * Handles the result of the non-blocking PIN entry started by startPinInput. A user cancel also
 * cancels EMV when a chip flow is active, then posts onCancel. Success replaces cardData with the
 * random number, the encrypted PIN and the entered length, then posts onPinEntered. An attached
 * exception becomes onTimeout or onError, a plain failure becomes onError, and any exception while
 * handling is printed and swallowed.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.os.Handler;

import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.util.ISOUtils;

/**
 * pin input listener
 */
class PinInputListener implements DeviceEventListener<PinInputEvent> {

    final CSwiperController owner;

    PinInputListener(CSwiperController owner) {
        this.owner = owner;
    }

    public void onPinInput(PinInputEvent event, Handler handler) {
        try {
            if (event.isUserCanceled()) { // 用户取消输入
                if (owner.emvRunning) {
                    // emvController was set in the same branch that set emvRunning to true.
                    owner.emvController.cancelEmv();
                }
                owner.uiHandler.post(owner.onCancel);
            } else if (event.isSuccess()) { // 成功
                // A fresh CardData replaces any swipe data, so later notifiers no longer see the
                // card-read fields.
                owner.cardData = new CardData();
                byte[] randomNum = event.getRandomNum();
                byte[] encrypPin = event.getEncrypPin();
                // The hex random number is stored in the card-number slot and the hex encrypted
                // PIN in the ksn slot.
                owner.cardData.setCardNumber(ISOUtils.hexString(randomNum));
                owner.cardData.setKsn(ISOUtils.hexString(encrypPin));
                owner.cardData.setPinLength(event.getInputLen());
                owner.uiHandler.post(owner.onPinEntered);
            } else if (event.getException() != null) {
                if (event.getException() instanceof ProcessTimeoutException) {
                    owner.uiHandler.post(owner.onTimeout);
                } else {
                    owner.errorMessage = "密码输入失败!";
                    owner.uiHandler.post(owner.onError);
                }
            } else if (event.isFailed()) {
                // Reached only when the event is not cancelled, not successful and carries no
                // exception; an event with none of these set posts nothing.
                owner.errorMessage = "密码输入失败!";
                owner.uiHandler.post(owner.onError);
            }
        } catch (Exception e) {
            // This also catches failures from cancelEmv, which are printed but never reach the
            // listener.
            e.printStackTrace();
        }
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }

    @Override
    public void onEvent(PinInputEvent event, Handler handler) {
        this.onPinInput(event, handler);
    }
}
