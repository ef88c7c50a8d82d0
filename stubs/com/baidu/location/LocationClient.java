/*
 * Stand-in for Baidu's LocationClient (the Baidu SDK can't be had here): it hands on to
 * android.location.LocationManager, asking the network provider (and GPS when the option opens
 * it) every scan span, and turns each fix into a BDLocation (61 GPS, 161 network). A fix is
 * moved onto GCJ-02 when the option asks for "gcj02", and carries the Geocoder's first address
 * when the option asks for an address.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixnofen.location.util.LocationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient implements LocationListener {

    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        // The scan span goes straight to LocationManager, so 0, the default, asks for continuous
        // updates. Baidu's client locates only once when the span is under 1000 ms.
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpan, 0, this, looper);
        if (option.openGps) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, looper);
        }
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any type but "gcj02" gives raw WGS-84 here, including an unset type and "bd09ll".
        // Baidu's client defaults to GCJ-02 and answers "bd09ll" in BD-09.
        double[] point = "gcj02".equals(option.coorType)
                ? LocationUtils.toGcj02(location.getLatitude(), location.getLongitude())
                : new double[]{location.getLatitude(), location.getLongitude()};
        BDLocation fix = new BDLocation(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161,
                point[0], point[1], location.getAccuracy(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())),
                option.needAddress ? LocationUtils.addressOf(context, location.getLatitude(), location.getLongitude()) : null);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
