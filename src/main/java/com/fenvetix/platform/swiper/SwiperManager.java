/*
 * Keeps one SwiperController for the process, replaced on every connect and built for the
 * launcher's swiper type; GetSwipeKsnTask reaches the reader through getController.
 */
package com.fenvetix.platform.swiper;

import com.fenvetix.core.swiper.Adapter.SwiperAdapter;
import com.fenvetix.core.swiper.Adapter.SwiperAdapterBluetooth;
import com.fenvetix.core.swiper.ESwiperType;
import com.fenvetix.core.swiper.SwiperController;
import com.fenvetix.platform.common.ApplicationEx;

/**
 * Connects the reader of the launcher's type and holds its controller.
 */
public class SwiperManager {

    private static SwiperManager instance;

    private final SwipeLauncher launcher;
    private SwiperController controller;

    private SwiperManager(SwipeLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * Only the first call's launcher is kept; later calls return the same instance and ignore
     * their argument.
     */
    public synchronized static SwiperManager getInstance(SwipeLauncher launcher) {
        if (instance == null) {
            instance = new SwiperManager(launcher);
        }
        return instance;
    }

    /**
     * A Bluetooth reader is connected at the address; another kind is connected when present.
     */
    public boolean connect(String address) {
        // The previous adapter is released before the new controller takes its place.
        if (controller != null) {
            controller.getAdapter().release();
        }
        // Enum.valueOf throws IllegalArgumentException for a type name that matches no constant,
        // and NullPointerException when no type was set.
        controller = new SwiperController(ApplicationEx.getAppContext(), ESwiperType.valueOf(launcher.getSwiperType()));
        SwiperAdapter adapter = controller.getAdapter();
        if (adapter instanceof SwiperAdapterBluetooth) {
            return ((SwiperAdapterBluetooth) adapter).connect(address);
        }
        return adapter.isDevicePresent();
    }

    public SwiperController getController() {
        return controller;
    }
}
