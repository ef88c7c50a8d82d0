/*
 * Adapts the Tencent TencentLocationManager to Locator. start reads per-provider settings, builds
 * a request and subscribes the listener. Each accepted callback is converted and delivered, and
 * stop removes the subscription.
 */
package com.ixnofen.location.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;

class TencentLocator extends Locator {

    public TencentLocator(int providerId) {
        super(providerId);
    }

    private TencentLocationManager manager;
    TencentLocationListener tencentLocationListener = new TencentLocationListener() {

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int level, String msg) {
            // Callbacks with a nonzero level are ignored entirely.
            if (level == 0) {
                SosLocation result = toSosLocation(tencentLocation);
                if (handler != null) {
                    deliver(result);
                }
            }
        }

        @Override
        public void onStatusUpdate(String msg, int reason, String detailmsg) {
        }
    };

    @Override
    public void start(Context context, LocationHandler handler,
                      Looper looperToUse) {
        this.handler = handler;
        this.looper = looperToUse;
        SharedPreferences preferences = context.getSharedPreferences("LocatorConfig", Context.MODE_PRIVATE);
        // Both settings come from keys prefixed with the provider id, such as 103.interval and
        // 103.weight. They replace the interval set before start, with defaults of 3000 and 1.0.
        interval = preferences.getInt(this.providerId + ".interval", 3000);
        weight = preferences.getFloat(this.providerId + ".weight", 1.0F);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval((long) interval);
        // needAddress selects request level 1 instead of 0.
        if (needAddress) {
            request.setRequestLevel(1);
        } else {
            request.setRequestLevel(0);
        }
        // getInstance returns a shared manager, so stop only removes this listener and drops the
        // local reference.
        manager = TencentLocationManager.getInstance(context);
        manager.setCoordinateType(1);
        manager.requestLocationUpdates(request, tencentLocationListener);
    }

    @Override
    public void stop() {
        if (manager != null) {
            manager.removeUpdates(tencentLocationListener);
            manager = null;
        }
    }

    private SosLocation toSosLocation(TencentLocation tencentLocation) {
        // Coordinates, accuracy and time are copied into a Location with an empty provider. GPS
        // fixes get type 101 with raw accuracy. Network fixes get type 100 with accuracy times
        // weight, so 30 with weight 2 gives 60. Any other source yields null.
        Location systemLocation = new Location("");
        systemLocation.setLongitude(tencentLocation.getLongitude());
        systemLocation.setLatitude(tencentLocation.getLatitude());
        systemLocation.setAccuracy(tencentLocation.getAccuracy());
        systemLocation.setTime(tencentLocation.getTime());
        SosLocation sosLocation = null;
        if (TencentLocationUtils.isFromGps(tencentLocation)) {
            sosLocation = new SosLocation(systemLocation, this.providerId, 101, tencentLocation.getAddress());
        } else if (TencentLocationUtils.isFromNetwork(tencentLocation)) {
            systemLocation.setAccuracy(systemLocation.getAccuracy() * this.weight);
            sosLocation = new SosLocation(systemLocation, this.providerId, 100, tencentLocation.getAddress());
        }
        return sosLocation;
    }
}
