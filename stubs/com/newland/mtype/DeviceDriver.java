/* Stand-in for the Newland ME SDK's DeviceDriver (the card reader is a device, not to be had here). */
package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.event.DeviceEventListener;

public interface DeviceDriver {

    /** Connects to the device; throws when it can't be reached. */
    Device connect(Context context, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) throws Exception;
}
