/* Stand-in for the Newland ME SDK's SecurityModule (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.security;

public interface SecurityModule {

    DeviceInfo getDeviceInfo();
}
