/*
 * Stand-in for the Newland ME SDK's MESeriesDriver (the card reader is a device, not to be had
 * here): it connects to the simulated readers that a run attaches at a Bluetooth address.
 */
package com.newland.me;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceConnParams;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MESeriesDriver implements DeviceDriver {

    private static final Map<String, MEDevice> readers = new ConcurrentHashMap<String, MEDevice>();

    /** Puts a reader with that device id (KSN) in Bluetooth reach at the address. */
    public static MEDevice attach(String address, String deviceId) {
        MEDevice device = new MEDevice(deviceId);
        readers.put(address, device);
        return device;
    }

    public static void detachAll() {
        readers.clear();
    }

    @Override
    public Device connect(Context context, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) throws Exception {
        String address = ((BlueToothV100ConnParams) params).getAddress();
        MEDevice device = address == null ? null : readers.get(address);
        if (device == null) {
            throw new java.io.IOException("no reader at " + address);
        }
        device.open(listener);
        return device;
    }
}
