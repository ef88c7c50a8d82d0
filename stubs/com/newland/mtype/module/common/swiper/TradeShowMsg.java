/* Stand-in for the Newland ME SDK's TradeShowMsg (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.swiper;

public enum TradeShowMsg {
    DEFAULT_MSG, FULLSCREEN_MSG
}
