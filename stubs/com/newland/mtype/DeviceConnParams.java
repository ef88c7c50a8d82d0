/* Stand-in for the Newland ME SDK's DeviceConnParams (the card reader is a device, not to be had here). */
package com.newland.mtype;

public interface DeviceConnParams {
}
