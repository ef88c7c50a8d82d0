/* Stand-in for the Newland ME SDK's Swiper (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.swiper;

public interface Swiper {

    /** The swiped card's tracks. */
    ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] acctMask);
}
