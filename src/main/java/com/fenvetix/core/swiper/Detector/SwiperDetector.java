package com.fenvetix.core.swiper.Detector;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.fenvetix.core.swiper.SwiperDefine.SwiperPortType;

/**
 * Extends BroadcastReceiver so each detector can register itself for the system broadcasts it
 * watches.
 */
public abstract class SwiperDetector extends BroadcastReceiver {

    // static method for detector factory

    /**
     * 刷卡设备探测器工厂
     * @param type			初始化探测器类型
     * @param context		系统活动上下文Context
     * @return				该类型的探测器实例, 未知类型返回null
     */
    public static SwiperDetector create(SwiperPortType type, Context context) {
        // Stays null for any type without a case below, so callers must check the result.
        SwiperDetector detector = null;

        // Switching on a null type throws NullPointerException.
        switch (type) {
            case TYPE_AUDIO:
                detector = new SwiperDetectorAudio(context);
                break;

            case TYPE_WIFI:
                detector = new SwiperDetectorWIFI(context);
                break;

            case TYPE_BLUETOOTH:
                detector = new SwiperDetectorBluetooth(context);
                break;

            case TYPE_LKLMOBILE:
                detector = new SwiperDetectorLKLMobile(context);
                break;

            default:
                break;
        }

        return detector;
    }

    // abstract methods for detector control

    /**
     * 启动探测器
     */
    public abstract void start();

    /**
     * 关闭探测器
     */
    public abstract void stop();

    /**
     * 探测器是否在线
     * @return			true 在线 false 不在线
     */
    public abstract boolean isDevicePresent();

    /**
     * 取得探测器类型
     * @return			探测器类型
     */
    public abstract SwiperPortType getPortType();

    public abstract void setListener(SwiperDetectorListener listener);

}
