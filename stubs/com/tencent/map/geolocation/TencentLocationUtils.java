/* Stand-in for Tencent's TencentLocationUtils: where a fix came from. */
package com.tencent.map.geolocation;

public class TencentLocationUtils {

    public static boolean isFromGps(TencentLocation location) {
        return "gps".equals(location.getProvider());
    }

    public static boolean isFromNetwork(TencentLocation location) {
        return "network".equals(location.getProvider());
    }
}
