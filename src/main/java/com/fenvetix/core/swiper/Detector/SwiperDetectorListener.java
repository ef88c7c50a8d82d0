/*
 * Lets a detector report attach and detach events, and exposes the controller whose adapter the
 * Bluetooth detector queries.
 */
package com.fenvetix.core.swiper.Detector;

import com.fenvetix.core.swiper.SwiperController;

public interface SwiperDetectorListener {
	void onDetected(SwiperDetector detector);
	void onRemoved(SwiperDetector detector);
	SwiperController getController();
}
