/* Stand-in for the Newland ME SDK's DeviceEventListener (the card reader is a device, not to be had here). */
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T> {

    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
