/*
 * Stand-in for Tencent's TencentLocationManager (the Tencent SDK can't be had here): it hands on
 * to android.location.LocationManager's GPS and network providers at the request's interval and
 * answers each fix with error 0. Coordinate type 1 moves a fix onto GCJ-02; request level 1
 * adds the Geocoder's first address.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixnofen.location.util.LocationUtils;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    private final Context context;
    private final LocationManager manager;
    private final Map<TencentLocationListener, android.location.LocationListener> requests =
            new HashMap<TencentLocationListener, android.location.LocationListener>();
    private int coordinateType;

    private TencentLocationManager(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Each call builds a new manager in this stub, so a coordinate type set on one instance isn't
     * seen by another, unlike Tencent's getInstance, which hands back one shared manager.
     */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        android.location.LocationListener forward = new android.location.LocationListener() {
            public void onLocationChanged(final Location location) {
                final double[] point = coordinateType == 1
                        ? LocationUtils.toGcj02(location.getLatitude(), location.getLongitude())
                        : new double[]{location.getLatitude(), location.getLongitude()};
                final String address = request.requestLevel == 1 ? LocationUtils.addressOf(context, location.getLatitude(), location.getLongitude()) : null;
                listener.onLocationChanged(new TencentLocation() {
                    public String getProvider() {
                        return location.getProvider();
                    }

                    public double getLatitude() {
                        return point[0];
                    }

                    public double getLongitude() {
                        return point[1];
                    }

                    public float getAccuracy() {
                        return location.getAccuracy();
                    }

                    public long getTime() {
                        return location.getTime();
                    }

                    public String getAddress() {
                        return address;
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
        // This stub always returns 0, unlike Tencent's SDK, which returns a nonzero code when the
        // request can't be started.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        android.location.LocationListener forward = requests.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }
}
