/*
 * Builds the adapter for the chosen reader type once, in the constructor, and hands out that same
 * adapter for as long as the controller lives.
 */
package com.fenvetix.core.swiper;

import android.content.Context;

import com.fenvetix.core.swiper.Adapter.SwiperAdapter;
import com.fenvetix.core.swiper.Adapter.SwiperAdapterBluetooth;
import com.fenvetix.core.swiper.Adapter.SwiperAdapterQ206;
import com.fenvetix.core.swiper.Adapter.SwiperAdapterQV30E;

/**
 * Holds the adapter of one reader type.
 */
public class SwiperController {

    private final SwiperAdapter adapter;

    public SwiperController(Context context, ESwiperType type) {
        switch (type) {
            case Q206:
                adapter = new SwiperAdapterQ206(context);
                break;
            case QV30E:
                adapter = new SwiperAdapterQV30E(context);
                break;
            // Bluetooth and any other type fall here; a null type throws NullPointerException at
            // the switch.
            default:
                adapter = new SwiperAdapterBluetooth(context);
                break;
        }
    }

    public SwiperAdapter getAdapter() {
        return adapter;
    }
}
