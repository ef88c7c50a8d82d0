/* Stand-in for Tencent's TencentLocationRequest: interval and request level (1: with address). */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    long interval = 10000;
    int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
