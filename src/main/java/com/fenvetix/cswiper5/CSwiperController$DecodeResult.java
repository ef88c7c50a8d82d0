/*
 * Tells why a read failed; the controller sends DECODE_SWIPE_FAIL for a swipe it captured but
 * can't read.
 */
package com.fenvetix.cswiper5;

/**
 * 解码结果; the names match SwiperDefine.SwiperControllerDecodeResult.
 */
public enum CSwiperController$DecodeResult {
    DECODE_SUCCESS, DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR
}
