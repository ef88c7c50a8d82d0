/* Stand-in for Tencent's TencentLocation: one fix and the provider it came from. */
package com.tencent.map.geolocation;

public interface TencentLocation {

    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    long getTime();

    String getAddress();
}
