package com.fenvetix.core.swiper.Adapter;

/**
 * 公共刷卡器接口回调
 */
public interface SwiperCollectionAdapterListener extends SwiperAdapterListener {

    /**
     * 得到刷卡器版本，设备号
     */
    void onDataReceived(final String firmwareVer, String deviceId, int batteryLevel);

    /**
     * 开始密码输入
     */
    void onPinInput();

    /**
     * 数据复位回调
     */
    void onDataEnd();
}
