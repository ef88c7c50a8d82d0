/*
 * Stand-in for Mapbar's CellLocationProvider (the Mapbar SDK can't be had here): it hands on to
 * android.location.LocationManager, the network provider for cell fixes and the GPS provider for
 * GPS fixes; the key is not checked. Cell fixes are handed on moved onto GCJ-02, as Mapbar's SDK
 * answers them; GPS fixes are handed on as the system gives them (WGS-84).
 */
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixnofen.location.util.LocationUtils;

public class CellLocationProvider {

    private final LocationManager manager;
    private LocationListener listener;

    private final android.location.LocationListener cell = new Forward(true);
    private final android.location.LocationListener gps = new Forward(false);

    public CellLocationProvider(Context context, String key) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void enableCellLocation() {
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, cell, looper());
    }

    public void enableGpsLocation() {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gps, looper());
    }

    public void disableCellLocation() {
        manager.removeUpdates(cell);
    }

    public void disableGpsLocation() {
        manager.removeUpdates(gps);
    }

    private static Looper looper() {
        return Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    private class Forward implements android.location.LocationListener {
        private final boolean isCell;

        Forward(boolean isCell) {
            this.isCell = isCell;
        }

        public void onLocationChanged(Location location) {
            if (listener == null) {
                return;
            }
            if (isCell) {
                Location moved = new Location(location);
                double[] point = LocationUtils.toGcj02(location.getLatitude(), location.getLongitude());
                moved.setLatitude(point[0]);
                moved.setLongitude(point[1]);
                listener.onCellLocationChanged(moved);
            } else {
                listener.onGpsLocationChanged(location);
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    }
}
