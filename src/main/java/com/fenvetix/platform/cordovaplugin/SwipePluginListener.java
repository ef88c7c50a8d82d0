/*
 * Callbacks that a card-swipe flow reports through: start and end, an int error, card data with
 * its type, text messages, a result with JSON data, cancel, and device messages.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.platform.swiper.CardInfo;
import com.fenvetix.platform.swiper.SwipeDefine$SwipeCardType;

import org.json.JSONObject;

public interface SwipePluginListener
{
    void onSwipeStarted();

    void onSwipeError(int errorMessage);

    void onCardRead(CardInfo cardInfo, SwipeDefine$SwipeCardType swipeCardType);

    void onSwipeMessage(String message);

    void onSwipeResult(boolean result, JSONObject data);

    void onSwipeCancelled();

    void onDeviceMessage(String message);

    void onSwipeEnded();
}
