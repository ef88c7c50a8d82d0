/* Stand-in for the Newland ME SDK's SwiperReadModel (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
    READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK
}
