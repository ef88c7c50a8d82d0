/*
 * Scans for named Bluetooth wearable-headset devices and reports them to a listener that must
 * implement SwiperBluetoothDetectorListener. start clears the found list, turns the radio on if
 * needed, registers for Bluetooth broadcasts and begins discovery. onReceive adds each new
 * matching device and reports the whole list with that device; when discovery finishes it reports
 * the list with null. The scanning flag, set by start and cleared by stop, lets onReceive restart
 * discovery when the radio comes on. Presence is read from the controller's adapter, not from scan
 * results.
 */
package com.fenvetix.core.swiper.Detector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvetix.core.swiper.Adapter.SwiperAdapterBluetooth;
import com.fenvetix.core.swiper.SwiperDefine.SwiperPortType;
import com.fenvetix.library.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SwiperDetectorBluetooth extends SwiperDetector {

    // member variables

    private Context context;
    private BluetoothAdapter adapter;
    private List<BluetoothDevice> devices = new ArrayList<>();
    private boolean scanning;
    private SwiperDetectorListener listener;

    // constructor

    public SwiperDetectorBluetooth(Context context) {
        this.context = context;
    }

    private void enableAdapter() {
        // Fetched once and cached; null means the device has no Bluetooth adapter.
        if (adapter == null) adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter != null) {
            // enable() returns before the radio is on, so the adapter may still be off when
            // startDiscovery runs; onReceive starts the scan again once the radio is on.
            if (!adapter.isEnabled())
                adapter.enable();
        } else {
            ((SwiperBluetoothDetectorListener)listener).onStatus("disabled", null);
        }
    }

    public void cancelDiscovery() {
        // Stops discovery only: the receiver stays registered and scanning stays true, so a later
        // STATE_ON broadcast still restarts discovery.
        if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
    }

    @Override
    public void start() {
        if (context != null) {
            // Clearing first means devices found in an earlier scan are reported again.
            devices.clear();
            enableAdapter();

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(this, filter);

            // no Bluetooth hardware: status already reported by enableAdapter()
            if (adapter != null) {
                // cancel current discovery
                if (adapter.isDiscovering()) adapter.cancelDiscovery();

                // start discovery
                adapter.startDiscovery();
                // Set even if startDiscovery failed because the radio was still off; the STATE_ON
                // branch in onReceive relies on it.
                scanning = true;
            }
        }
    }

    @Override
    public void stop() {
        if (context != null) {
            if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
            devices.clear();
            // With scanning false, a radio-on broadcast no longer restarts discovery.
            scanning = false;
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) { }
        }
    }

    @Override
    public boolean isDevicePresent() {
        // True only when the controller's current adapter is a SwiperAdapterBluetooth and that
        // adapter reports presence; for example, an active audio adapter gives false even after a
        // headset was found.
        return listener != null && listener.getController().getAdapter() instanceof SwiperAdapterBluetooth
                ? listener.getController().getAdapter().isDevicePresent() : false;
    }

    @Override
    public SwiperPortType getPortType() {
        return SwiperPortType.TYPE_BLUETOOTH;
    }

    @Override
    public void setListener(SwiperDetectorListener listener) {
        this.listener = listener;
    }

    // implement as BroadcastReceiver

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (dev != null) {
                BluetoothClass bc = dev.getBluetoothClass();
                // contains relies on BluetoothDevice equality, so a device seen repeatedly during
                // one scan is added once.
                if (bc != null && !devices.contains(dev)) {
                    // Keeps only wearable headsets that have a non-blank name.
                    if (bc.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET && !StringUtil.isBlank(dev.getName())) {
                        // The same list object is passed each time, so the listener sees later
                        // additions through it.
                        devices.add(dev);
                        ((SwiperBluetoothDetectorListener)listener).onDevicesFound(devices, dev);
                    }
                }
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            ((SwiperBluetoothDetectorListener)listener).onDevicesFound(devices, null);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra defaults to -1, which never equals STATE_ON.
            if (scanning && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                adapter.startDiscovery();
            }
        }
    }

}
