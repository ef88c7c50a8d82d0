/*
 * Settings are held here and pushed to LocationServer only in startLocating, so setter calls made
 * afterwards don't reach a running client until it starts again. stopLocating removes the same
 * listener.
 */
package com.ixnofen.location.client;

import android.content.Context;
import android.os.Looper;

import com.ixnofen.location.server.IxnofenLocationListener;
import com.ixnofen.location.server.LocationServer;

/**
 * A client of LocationServer that locates continually: its settings apply when it starts, and it
 * gets every fix until it stops.
 */
public class ContinualLocationClient {

    private boolean gpsEnabled = true;
    /**
     * Default 10000, handed unchanged to LocationServer.setInterval.
     */
    private int interval = 10000;
    private LocationServer server;
    private IxnofenLocationListener listener;

    /** The name is not needed: LocationServer serves every client alike. */
    public ContinualLocationClient(String name) {
    }

    public void setGpsEnabled(boolean enabled) {
        gpsEnabled = enabled;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** Nothing to set: LocationServer always asks its network locators. */
    @Deprecated
    public void setCacheEnabled(boolean enabled) {
    }

    /**
     * Fixes reach the listener on the looper (on the server's thread when it is null).
     */
    public void startLocating(Context context, IxnofenLocationListener listener, Looper looper) {
        server = LocationServer.getInstance(context);
        // Applied to the server object itself, before the listener is added.
        server.setOpenGps(gpsEnabled);
        server.setInterval(interval);
        this.listener = listener;
        server.addListener(listener, looper);
    }

    public void stopLocating() {
        // Before any start, server is null and this does nothing; the fields stay set, so a later
        // call removes the same listener again.
        if (server != null) {
            server.removeListener(listener);
        }
    }
}
