/* Stand-in for the Newland ME SDK's ReadSwiperResult (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.swiper;

/** A swiped card's tracks and fields. */
public class ReadSwiperResult {

    private final SwipRespCode resultCode;
    private final byte[] firstTrackData;
    private final byte[] secondThirdTrackData;
    private final int firstTrackLen;
    private final int secondTrackLen;
    private final int thirdTrackLen;
    private final byte[] random;
    private final String pan;
    private final String validateDate;
    private final String serviceCode;

    public ReadSwiperResult(SwipRespCode resultCode, byte[] firstTrackData, byte[] secondThirdTrackData, int firstTrackLen,
            int secondTrackLen, int thirdTrackLen, byte[] random, String pan, String validateDate, String serviceCode) {
        this.resultCode = resultCode;
        this.firstTrackData = firstTrackData;
        this.secondThirdTrackData = secondThirdTrackData;
        this.firstTrackLen = firstTrackLen;
        this.secondTrackLen = secondTrackLen;
        this.thirdTrackLen = thirdTrackLen;
        this.random = random;
        this.pan = pan;
        this.validateDate = validateDate;
        this.serviceCode = serviceCode;
    }

    public SwipRespCode getResultCode() {
        return resultCode;
    }

    public byte[] getFirstTrackData() {
        return firstTrackData;
    }

    public byte[] getSecondThirdTrackData() {
        return secondThirdTrackData;
    }

    public int getFistTrackLen() {
        return firstTrackLen;
    }

    public int getSecondTrackLen() {
        return secondTrackLen;
    }

    public int getThirdTrackLen() {
        return thirdTrackLen;
    }

    public byte[] getRandom() {
        return random;
    }

    public String getPan() {
        return pan;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    /** YYMM, the validity date's first four digits */
    public String getExpiryDate() {
        return validateDate == null || validateDate.length() < 4 ? validateDate : validateDate.substring(0, 4);
    }
}
