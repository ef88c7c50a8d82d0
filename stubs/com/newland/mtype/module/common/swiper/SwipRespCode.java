/* Stand-in for the Newland ME SDK's SwipRespCode (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.swiper;

public enum SwipRespCode {
    SUCCESS, READ_FAILED
}
