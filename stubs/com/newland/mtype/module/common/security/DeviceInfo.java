/* Stand-in for the Newland ME SDK's DeviceInfo (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.security;

import java.nio.charset.StandardCharsets;

/** The device's id (its KSN). */
public class DeviceInfo {

    private final String deviceId;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The device info block: the id's bytes. */
    public byte[] getDeviceInfoBytes() {
        return deviceId.getBytes(StandardCharsets.US_ASCII);
    }
}
