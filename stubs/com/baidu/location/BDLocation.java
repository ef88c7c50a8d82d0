/* Stand-in for Baidu's BDLocation: one fix, with Baidu's type codes (61 GPS, 161 network). */
package com.baidu.location;

public class BDLocation {

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;
    private final String addrStr;

    /**
     * Values are fixed at construction here, unlike Baidu's class, which also has setters such as
     * setLatitude.
     */
    public BDLocation(int locType, double latitude, double longitude, float radius, String time, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.time = time;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
