/* Stand-in for the Newland ME SDK's OpenCardReaderEvent (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;

/** What the card reader saw: the readers that took a card, a user cancel, or an exception. */
public class OpenCardReaderEvent {

    private final ModuleType[] openedCardReaders;
    private final boolean userCanceled;
    private final Exception exception;

    public OpenCardReaderEvent(ModuleType[] openedCardReaders, boolean userCanceled, Exception exception) {
        this.openedCardReaders = openedCardReaders;
        this.userCanceled = userCanceled;
        this.exception = exception;
    }

    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }

    public boolean isUserCanceled() {
        return userCanceled;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccess() {
        return !userCanceled && exception == null && openedCardReaders != null && openedCardReaders.length > 0;
    }
}
