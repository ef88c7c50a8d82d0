/* Stand-in for the Newland ME SDK's ModuleType (the card reader is a device, not to be had here). */
package com.newland.mtype;

public enum ModuleType {
    COMMON_CARDREADER, COMMON_SWIPER, COMMON_ICCARD, COMMON_EMV, COMMON_PININPUT, COMMON_SECURITY, COMMON_DEVICEMANAGER
}
