/* Stand-in for the Newland ME SDK's PinInputEvent (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.pin;

/** How a PIN entry ended: entered (random number, encrypted PIN, length), cancelled, failed or an exception. */
public class PinInputEvent {

    private final boolean userCanceled;
    private final Exception exception;
    private final byte[] randomNum;
    private final byte[] encrypPin;
    private final int inputLen;

    public PinInputEvent(boolean userCanceled, Exception exception, byte[] randomNum, byte[] encrypPin, int inputLen) {
        this.userCanceled = userCanceled;
        this.exception = exception;
        this.randomNum = randomNum;
        this.encrypPin = encrypPin;
        this.inputLen = inputLen;
    }

    public boolean isUserCanceled() {
        return userCanceled;
    }

    public boolean isSuccess() {
        return !userCanceled && exception == null && encrypPin != null;
    }

    public boolean isFailed() {
        return !userCanceled && !isSuccess();
    }

    public Exception getException() {
        return exception;
    }

    public byte[] getRandomNum() {
        return randomNum;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }

    public int getInputLen() {
        return inputLen;
    }
}
