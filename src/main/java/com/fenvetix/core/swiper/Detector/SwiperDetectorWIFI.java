/*
 * Treats the reader as present whenever the active network is a connected Wi-Fi one. start
 * registers this detector for connectivity broadcasts, each reporting detected or removed to the
 * listener, and stop unregisters it.
 */
package com.fenvetix.core.swiper.Detector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvetix.core.swiper.SwiperDefine.SwiperPortType;

/**
 * A Wi-Fi reader is reachable while the device is on Wi-Fi: connectivity changes report it
 * detected or removed.
 */
public class SwiperDetectorWIFI extends SwiperDetector {

    private final Context context;
    private SwiperDetectorListener listener;

    public SwiperDetectorWIFI(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void stop() {
        // Unregistering a receiver that isn't registered throws, so a stop without start, or a
        // second stop, is swallowed here.
        try { context.unregisterReceiver(this); } catch (Exception e) { }
    }

    @Override
    public boolean isDevicePresent() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public SwiperPortType getPortType() {
        return SwiperPortType.TYPE_WIFI;
    }

    @Override
    public void setListener(SwiperDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast before setListener is ignored.
        if (listener == null) {
            return;
        }
        // Every broadcast is reported, so the listener may hear detected several times in a row
        // without a removal between.
        if (isDevicePresent()) {
            listener.onDetected(this);
        } else {
            listener.onRemoved(this);
        }
    }
}
