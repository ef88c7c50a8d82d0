/* Stand-in for the Newland ME SDK's PinInput (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface PinInput {

    void startPinInputWithNonBlock(int maxLength, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);

    void cancelPinInput();
}
