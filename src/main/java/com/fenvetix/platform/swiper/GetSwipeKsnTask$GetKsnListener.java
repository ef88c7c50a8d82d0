/*
 * Callbacks of GetSwipeKsnTask: onKsnStart runs on the calling thread before the read, and
 * onKsnResult gets the KSN on the main thread.
 */
package com.fenvetix.platform.swiper;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.swiper.SwiperController;

/**
 * Told when reading the reader's KSN starts and what it read.
 */
public interface GetSwipeKsnTask$GetKsnListener {

    void onKsnStart();

    void onKsnResult(String ksn);

    FragmentActivity getActivity();

    SwiperController getController();
}
