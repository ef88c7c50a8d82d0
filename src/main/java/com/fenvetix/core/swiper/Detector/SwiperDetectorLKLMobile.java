/*
 * Acts as a stub detector: presence depends only on Build.DEVICE matching a fixed name, start and
 * stop only toggle running, and no broadcast or listener callback is ever produced.
 */
package com.fenvetix.core.swiper.Detector;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvetix.core.swiper.SwiperDefine.SwiperPortType;

public class SwiperDetectorLKLMobile extends SwiperDetector {

    // member variables

    private SwiperDetectorListener listener;
    private boolean running;

    // constructor

    public SwiperDetectorLKLMobile(Context context) {

    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isDevicePresent() {
        // Compared on every call against the constant, so the result never changes at run time.
        return Build.DEVICE.equals("laphone");
    }

    @Override
    public SwiperPortType getPortType() {
        return SwiperPortType.TYPE_LKLMOBILE;
    }

    @Override
    public void setListener(SwiperDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
