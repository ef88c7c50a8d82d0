/*
 * Lets a thread block until the reader's open-card event arrives. The reader calls onEvent, which
 * stores the event and wakes any waiter, and waitForEvent returns once the field is set. Both
 * methods hold this object's monitor, so a store and a check never interleave.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.os.Handler;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;

/**
 * Blocks a card read until the reader reports what was presented.
 */
class CardReadWaiter implements DeviceEventListener<OpenCardReaderEvent> {

    final CSwiperController owner;

    volatile OpenCardReaderEvent event;

    CardReadWaiter(CSwiperController owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void onEvent(OpenCardReaderEvent event, Handler handler) {
        this.event = event;
        notifyAll();
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }

    synchronized void waitForEvent() throws InterruptedException {
        // The loop checks again after every wakeup that brings no event. An event stored before
        // the call returns at once.
        while (event == null) {
            wait();
        }
    }
}
