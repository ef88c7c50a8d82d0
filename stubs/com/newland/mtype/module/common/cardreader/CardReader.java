/* Stand-in for the Newland ME SDK's CardReader (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.swiper.TradeShowMsg;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface CardReader {

    /** Waits for a card of those kinds; what is presented reaches the listener. */
    void openCardReader(ModuleType[] types, long timeout, TimeUnit unit, TradeShowMsg showMsg, String shortMsg,
            BigDecimal amount, String fullScreenMsg, DeviceEventListener<OpenCardReaderEvent> listener);

    void cancelCardRead();
}
