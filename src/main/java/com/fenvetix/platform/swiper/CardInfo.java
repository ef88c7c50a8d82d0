package com.fenvetix.platform.swiper;

/**
 * A card read by the reader, as the swipe flow hands it to its plugin.
 */
public class CardInfo {
}
