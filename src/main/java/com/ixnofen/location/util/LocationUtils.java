/*
 * Shifts a point inside a longitude/latitude box by offsets that two transform functions compute
 * around longitude 105, latitude 35, converted to degrees at the point's latitude. adjust writes
 * the result into a SosLocation.
 */
package com.ixnofen.location.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.ixnofen.location.server.SosLocation;

import java.io.IOException;
import java.util.List;

/**
 * GPS fixes come in WGS-84; the other locators answer in GCJ-02 (China's offset grid), so a GPS
 * fix is moved onto that grid. Points outside China stay as they are.
 */
public class LocationUtils {

    /**
     * Used as the ellipsoid's semi-major axis (A) and eccentricity squared (EE) in the radius
     * formulas of toGcj02.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * Changes the location in place, so running it twice shifts the point twice; it belongs on a
     * raw GPS position only.
     */
    public static void adjust(SosLocation location) {
        double[] point = toGcj02(location.getLatitude(), location.getLongitude());
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
    }

    /** WGS-84 latitude and longitude moved onto GCJ-02, as {latitude, longitude}. */
    public static double[] toGcj02(double lat, double lon) {
        // Outside the box, the input comes back unchanged as a new array, e.g. longitude 139.0 >
        // 137.8347.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Offsets become degrees by dividing by the meridian radius A(1 - EE)/magic^1.5 and by the
        // parallel radius A/√magic·cos(lat), each times π/180. At latitude 35, longitude 105 both
        // x and y are 0, the transforms give -100 and 300, and the point moves by about -0.0009°
        // and +0.0033°.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    /** The Geocoder's first address for a point, or null when it has none. */
    public static String addressOf(Context context, double latitude, double longitude) {
        try {
            // Geocoder lookups can block, so call this off the main thread; an IOException or an
            // empty result gives null.
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
