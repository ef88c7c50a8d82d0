/*
 * Wraps a ContinualLocationClient tagged "fenvetix" so callers can configure it, start and stop
 * continuous locating, and receive TSLocation results. A single adapter listener is created in the
 * constructor and handed to the client on each start, so setLocationListener works whether it is
 * called before or after startLocating.
 */
package com.norretix;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.ixnofen.location.client.ContinualLocationClient;

public class LocationApi {

    private ContinualLocationClient locationClient;
    private LocationApi$ClientLocationListener clientListener;
    private Context context;

    public LocationApi(Context context) {
        clientListener = new LocationApi$ClientLocationListener();
        this.context = context;
        this.locationClient = new ContinualLocationClient("fenvetix");
    }

    /**
     * 设置启用GPS定位
     *
     * @param enabled 启用状态
     */
    public void setGpsEnabled(boolean enabled) {
        this.locationClient.setGpsEnabled(enabled);
    }

    /**
     * 设置定位时间间隔
     *
     * @param interval 时间间隔
     */
    public void setInterval(int interval) {
        this.locationClient.setInterval(interval);
    }

    /**
     * 设置启用网络定位
     *
     * @param enabled 启用状态
     */
    @Deprecated
    public void setCacheEnabled(boolean enabled) {
        this.locationClient.setCacheEnabled(enabled);
    }

    /**
     * 开始定位
     */
    public void startLocating() {
        Log.d("fenvetix", "start requestLocation");
        // Passes the calling thread's Looper, which Looper.myLooper() returns as null on a thread
        // that has none.
        locationClient.startLocating(context, clientListener, Looper.myLooper());
    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        Log.d("fenvetix", "stop requestLocation");
        locationClient.stopLocating();
    }

    public void setLocationListener(LocationServices$LocationListener listener) {
        // Changes the target inside the existing adapter rather than registering anything new with
        // the client.
        this.clientListener.setListener(listener);
    }

}
