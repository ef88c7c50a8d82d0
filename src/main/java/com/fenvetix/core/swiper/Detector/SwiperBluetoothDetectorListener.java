/*
 * Adds Bluetooth scan results, as the found list plus the newest device, and status strings to
 * detector callbacks.
 */
package com.fenvetix.core.swiper.Detector;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface SwiperBluetoothDetectorListener extends SwiperDetectorListener {
	void onDevicesFound(List devices, BluetoothDevice lastDevice);
	void onStatus(String status, Object value);
}
