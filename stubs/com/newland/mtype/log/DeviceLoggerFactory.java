/* Stand-in for the Newland ME SDK's DeviceLoggerFactory (the card reader is a device, not to be had here). */
package com.newland.mtype.log;

public class DeviceLoggerFactory {

    public static DeviceLogger getLogger(Class<?> type) {
        return new DeviceLogger(type.getSimpleName());
    }
}
