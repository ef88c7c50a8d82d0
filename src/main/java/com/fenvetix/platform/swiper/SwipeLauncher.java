/*
 * Process-wide holder of the chosen reader. swiperType must name an ESwiperType constant because
 * SwiperManager.connect passes it to valueOf, and getKsn(listener) reads the KSN live from the
 * connected controller through a GetSwipeKsnTask.
 */
package com.fenvetix.platform.swiper;

import org.json.JSONObject;

/**
 * The chosen card reader: its type, name and KSN, and the swipe's data.
 */
public class SwipeLauncher {

    private static SwipeLauncher instance;

    private String swiperType;
    private String deviceName;
    private String ksn;
    private boolean gettingKsn;
    private JSONObject data;

    /**
     * Made on first use; synchronized so concurrent first calls can't create two.
     */
    public synchronized static SwipeLauncher getInstance() {
        if (instance == null) {
            instance = new SwipeLauncher();
        }
        return instance;
    }

    public String getSwiperType() {
        return swiperType;
    }

    public void setSwiperType(String swiperType) {
        this.swiperType = swiperType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isGettingKsn() {
        return gettingKsn;
    }

    public void setGettingKsn(boolean gettingKsn) {
        this.gettingKsn = gettingKsn;
    }

    /** Reads the connected reader's KSN for the listener. */
    public void getKsn(GetSwipeKsnTask$GetKsnListener listener) {
        new GetSwipeKsnTask(this, listener).execute();
    }

    /**
     * Returns only what setKsn stored; getKsn(listener) delivers its KSN to the listener and does
     * not set this field.
     */
    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
