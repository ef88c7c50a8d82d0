/*
 * The common face of the readers: a controller holds one through this type, sets a listener first,
 * then starts and stops reads and releases the reader when done with it.
 */
package com.fenvetix.core.swiper.Adapter;

import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerState;

/**
 * 刷卡器接口: one card reader, driven the same way whatever its kind.
 */
public abstract class SwiperAdapter {

    public abstract boolean isDevicePresent();

    /** Starts reading a card; only from the idle state. */
    public abstract void startDecoding();

    public abstract void stopDecoding();

    public abstract void release();

    public abstract SwiperControllerState getState();

    public abstract String getKsn();

    public abstract void setListener(SwiperAdapterListener listener);
}
