/*
 * Holds the enums shared by detectors, adapters and listeners, as nested types.
 */
package com.fenvetix.core.swiper;

/**
 * The swiper framework's types. The controller states and decode results carry the names of the
 * readers' own constants, which the adapters map by name.
 */
public class SwiperDefine {

    public enum SwiperPortType {
        TYPE_AUDIO, TYPE_WIFI, TYPE_BLUETOOTH, TYPE_LKLMOBILE
    }

    /**
     * Names here must match the readers' own constants, since adapters map them with valueOf;
     * renaming one breaks the mapping at run time.
     */
    public enum SwiperControllerState {
        STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING, STATE_DECODING
    }

    public enum SwiperControllerDecodeResult {
        DECODE_SUCCESS, DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR
    }
}
