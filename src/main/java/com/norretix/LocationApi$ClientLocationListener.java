/*
 * Adapts callbacks from the ixnofen location client into TSLocation objects and forwards them to
 * an optional LocationServices$LocationListener. Each SosLocation is logged, copied field by
 * field, and its type code is replaced by a small provider code before delivery.
 */
package com.norretix;

import android.util.Log;

import com.ixnofen.location.server.SosLocation;
import com.ixnofen.location.server.IxnofenLocationListener;

class LocationApi$ClientLocationListener implements IxnofenLocationListener {

    private LocationServices$LocationListener listener;

    /**
     * Maps location types: 101 (GPS) becomes 1, 100 (network) becomes 0, and any other value becomes -1.
     */
    private TSLocation toTSLocation(SosLocation location) {
        TSLocation tSLocation = new TSLocation();
        tSLocation.setLatitude(location.getLatitude());
        tSLocation.setLongitude(location.getLongitude());
        tSLocation.setAccuracy(location.getAccuracy());
        tSLocation.setAddress(location.getAddress());
        if (location.getLocationType() == 101) {
            tSLocation.setProvider(1);
        } else if (location.getLocationType() == 100) {
            tSLocation.setProvider(0);
        } else {
            tSLocation.setProvider(-1);
        }
        return tSLocation;
    }

    public void setListener(LocationServices$LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocation(SosLocation location) {
        Log.d("fenvetix", "api onLocationChanged: " + location);
        // With no listener set, the location is only logged and then dropped; the listener can be
        // set or replaced at any time.
        if (this.listener != null) {
            this.listener.onLocation(toTSLocation(location));
        }
    }


}
