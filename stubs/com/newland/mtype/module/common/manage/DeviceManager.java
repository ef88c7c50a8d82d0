/* Stand-in for the Newland ME SDK's DeviceManager (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.manage;

public interface DeviceManager {

    /** Ends whatever the device is waiting for. */
    void reset();
}
