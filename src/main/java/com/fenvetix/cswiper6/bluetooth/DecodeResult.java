/*
 * Lists the five outcomes of a decode, success among them; each failure is passed to
 * onDecodeFailed.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * Why a read card could not be decoded; the names match SwiperDefine.SwiperControllerDecodeResult.
 */
public enum DecodeResult {
    DECODE_SUCCESS, DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR
}
