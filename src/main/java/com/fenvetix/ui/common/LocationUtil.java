/*
 * One shared LocationUtil runs at most one LocationApi at a time. startLocation checks that a
 * system location provider is on, stops any earlier run, then starts a new one whose locations
 * become JSON for the callback; stopLocation ends the current run.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;

import com.norretix.LocationApi;
import com.norretix.LocationServices$LocationListener;
import com.norretix.TSLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Locates the device for a screen, over LocationApi.
 */
public class LocationUtil {

    public interface LKLLocationCallBack {
        void onSuccess(JSONObject jsonObject);

        void onFailure();
    }

    private static LocationUtil instance;

    private LocationApi locationApi;

    public synchronized static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Each fix reaches the callback as {latitude, longitude, address}; with no location provider
     * enabled it fails at once.
     */
    public void startLocation(FragmentActivity activity, boolean gpsEnabled, final LKLLocationCallBack callBack) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Checks the system's GPS and network providers whatever gpsEnabled says; with both off,
        // onFailure runs synchronously and no LocationApi is made.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            callBack.onFailure();
            return;
        }
        // Without this, a second start would drop its only reference to the earlier LocationApi
        // while it is still locating.
        stopLocation();
        locationApi = new LocationApi(activity);
        locationApi.setGpsEnabled(gpsEnabled);
        locationApi.setLocationListener(new LocationServices$LocationListener() {
            public void onLocation(TSLocation location) {
                try {
                    // A null address leaves the "address" key out, since org.json's put removes a
                    // key given null; a JSONException from put is reported as a failure instead.
                    callBack.onSuccess(new JSONObject().put("latitude", location.getLatitude())
                            .put("longitude", location.getLongitude()).put("address", location.getAddress()));
                } catch (JSONException e) {
                    callBack.onFailure();
                }
            }
        });
        locationApi.startLocating();
    }

    public void stopLocation() {
        // Does nothing when no run is active.
        if (locationApi != null) {
            locationApi.stopLocating();
            locationApi = null;
        }
    }
}
