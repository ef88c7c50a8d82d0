/*
 * Extends the platform Location with a provider id, a location type, the time the fix was wrapped
 * and an optional address. compareAccuracy orders fixes by accuracy and treats values outside (0,
 * 3000] as invalid; compareTo delegates to it. createInvalid gives an instance whose provider
 * string is "invalid".
 */
package com.ixnofen.location.server;

import android.location.Location;

public class SosLocation extends Location implements Comparable {


    /**
     * locationServer providerId
     */
    protected int providerId = -1;

    /**
     * locator location type
     */
    protected int locationType = -1;

    /**
     * locationServer time
     */
    private long reportTime;

    /***
     * loaction address info
     */
    private String address;

    /***
     * CompareTo 方法排精度大小
     * @param object 需要比较的对象
     */
    @Override
    public int compareTo(Object object) {
        // The cast means comparing with a non-SosLocation throws ClassCastException.
        // compareAccuracy returns only 1 or -1, so this never returns 0.
        return compareAccuracy((SosLocation) object);
    }

    /**
     * Used only by createInvalid. The coordinates and accuracy keep the Location defaults.
     */
    private SosLocation() {
        super("invalid");
        reportTime = System.currentTimeMillis();
    }

    public SosLocation(Location location, int providerId, int locationType, String address) {
        super(location);
        this.providerId = providerId;
        this.locationType = locationType;
        // reportTime is the wall-clock time of wrapping, kept separate from the fix time copied
        // from location.
        reportTime = System.currentTimeMillis();
        this.address = address;
    }

    public SosLocation(Location location, int providerId, int locationType) {
        this(location, providerId, locationType, null);
    }

    public int getProviderId() {
        return providerId;
    }

    public int getLocationType() {
        return locationType;
    }

    public long getReportTime() {
        return reportTime;
    }

    public String getAddress() {
        return address;
    }

    public void setReportTime(long time) {
        this.reportTime = time;
    }

    @Override
    public String toString() {
        return "lon:" + getLongitude() + ",lat:" + getLatitude() + ",acc:" + getAccuracy() + ",time:"
                + getTime() + ",providerId:" + providerId + ", locationType:" + locationType + ", reportTime:" + reportTime;
    }

    /***
     * 比较精度大小：本对象精度无效(<=0 或 >3000)返回-1；<br>
     * 参数为null或其精度无效返回1；否则本对象精度值不大于参数时返回1，反之返回-1。
     * @param location 待比较参数
     */
    public int compareAccuracy(SosLocation location) {
        int state = 1;

        if (location == null) {
            return state;
        }

        // Examples: this 50 against 80 gives 1, and this 80 against 50 gives -1. This 0 gives -1
        // whatever the other value. This 50 against 5000 gives 1, and equal accuracies give 1.
        if (this.getAccuracy() <= 0 || this.getAccuracy() > 3000) {
            state = -1;
            return state;
        } else if (location.getAccuracy() <= 0 || location.getAccuracy() > 3000) {
            state = 1;
            return state;
        }

        if (this.getAccuracy() <= location.getAccuracy()) {
            state = 1;
        } else {
            state = -1;
        }
        return state;
    }

    /**
     * 创建一个无效的 {@link SosLocation}
     *
     * @return 无效的 {@link SosLocation}
     */
    public static SosLocation createInvalid() {
        return new SosLocation();
    }

    public static double distance(SosLocation loc1, SosLocation loc2) {
        // Plain Euclidean distance in degree units, not metres, with longitude and latitude
        // weighted equally; offsets of 0.003 and 0.004 give 0.005.
        double dlon = loc1.getLongitude() - loc2.getLongitude();
        double dlat = loc1.getLatitude() - loc2.getLatitude();
        return Math.sqrt(dlon * dlon + dlat * dlat);
    }

}
