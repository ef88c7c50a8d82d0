/*
 * Stand-in for Tencent's TencentLocationManager (the Tencent SDK can't be had here): it hands on
 * to android.location.LocationManager's GPS and network providers at the request's interval and
 * answers each fix with error 0. Coordinates are passed on as the system gives them.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    private final LocationManager manager;
    private final Map<TencentLocationListener, android.location.LocationListener> requests =
            new HashMap<TencentLocationListener, android.location.LocationListener>();
    private int coordinateType;

    private TencentLocationManager(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        android.location.LocationListener forward = new android.location.LocationListener() {
            public void onLocationChanged(final Location location) {
                listener.onLocationChanged(new TencentLocation() {
                    public String getProvider() {
                        return location.getProvider();
                    }

                    public double getLatitude() {
                        return location.getLatitude();
                    }

                    public double getLongitude() {
                        return location.getLongitude();
                    }

                    public float getAccuracy() {
                        return location.getAccuracy();
                    }

                    public long getTime() {
                        return location.getTime();
                    }

                    public String getAddress() {
                        return null;
                    }
                }, 0, "OK");
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        requests.put(listener, forward);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, forward, looper);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0, forward, looper);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        android.location.LocationListener forward = requests.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }
}
