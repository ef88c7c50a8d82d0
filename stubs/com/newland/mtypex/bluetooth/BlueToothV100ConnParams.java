/* Stand-in for the Newland ME SDK's BlueToothV100ConnParams (the card reader is a device, not to be had here). */
package com.newland.mtypex.bluetooth;

import com.newland.mtype.DeviceConnParams;

/** Where to connect: the reader's Bluetooth address. */
public class BlueToothV100ConnParams implements DeviceConnParams {

    private final String address;
    private boolean usingInsecure;

    public BlueToothV100ConnParams(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setUsingInsecure(boolean usingInsecure) {
        this.usingInsecure = usingInsecure;
    }
}
