/*
 * startCSwiper either posts message 0 for a missing reader, or posts 1 and 2 and starts a thread
 * that waits for one swipe and posts each outcome as a numbered message to TaskHandler. The
 * handler works on the constructing thread's looper and shares the package-private fields.
 * stopCSwiper goes through that handler, while stopRecording and deleteCSwiper interrupt the
 * thread directly.
 */
package com.fenvetix.cswiper5;

import android.content.Context;

import com.cswiper.audio.AudioReader;

/**
 * The Q206 audio reader's controller: it listens to the reader in the headset jack and reports
 * each step of a swipe to the listener through TaskHandler's messages, on the thread that built it.
 */
public class CSwiperController {

    /** How long a swipe is waited for, in ms. */
    private static final long SWIPE_TIMEOUT = 30000;

    /**
     * Volatile so a change made on one thread is seen by getCSwiperState on another.
     */
    volatile CSwiperController$CSwiperControllerState state = CSwiperController$CSwiperControllerState.STATE_IDLE;
    final CSwiperController$CSwiperStateChangedListener listener;
    /**
     * Set by the recording thread before it posts message 8, so the handler sees the swipe when it
     * handles that message.
     */
    volatile AudioReader.Swipe swipeData;
    volatile String lastDeviceId;

    private final CSwiperController$TaskHandler handler;
    private final AudioReader reader = AudioReader.get();
    private Thread recording;

    public CSwiperController(Context context, CSwiperController$CSwiperStateChangedListener listener) {
        this.listener = listener;
        this.handler = new CSwiperController$TaskHandler(this);
    }

    public boolean isDevicePresent() {
        return reader.isPlugged();
    }

    public CSwiperController$CSwiperControllerState getCSwiperState() {
        return state;
    }

    /**
     * Waits for the reader, or listens for one swipe and decodes it.
     */
    public synchronized void startCSwiper() {
        // Without a plugged reader, message 0 is posted and no thread starts.
        if (!reader.isPlugged()) {
            handler.sendEmptyMessage(0);
            return;
        }
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        recording = new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocks up to SWIPE_TIMEOUT for a swipe; null means none came in time and
                    // only message 7 is posted.
                    AudioReader.Swipe swipe = reader.nextSwipe(SWIPE_TIMEOUT);
                    if (swipe == null) {
                        handler.sendEmptyMessage(7);
                        return;
                    }
                    // A captured swipe always posts 3 and 4 first, then 8 for a readable one or 9
                    // carrying DECODE_SWIPE_FAIL.
                    handler.sendEmptyMessage(3);
                    handler.sendEmptyMessage(4);
                    if (swipe.isReadable()) {
                        swipeData = swipe;
                        handler.sendEmptyMessage(8);
                    } else {
                        handler.sendMessage(handler.obtainMessage(9, CSwiperController$DecodeResult.DECODE_SWIPE_FAIL));
                    }
                } catch (InterruptedException e) {
                    // stopped: TaskHandler reports the interruption
                }
            }
        });
        recording.start();
    }

    public void stopCSwiper() {
        if (recording != null) {
            // Posts message 6 rather than interrupting here, so the stop is handled after any
            // messages already queued.
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Shares the instance lock with startCSwiper, so a stop can't interleave with a start setting
     * up its thread.
     */
    synchronized void stopRecording() {
        if (recording != null) {
            recording.interrupt();
            recording = null;
        }
    }

    public void deleteCSwiper() {
        // Interrupts any read, then sets the state to idle directly, without posting a message.
        stopRecording();
        state = CSwiperController$CSwiperControllerState.STATE_IDLE;
    }

    /** The plugged reader's KSN, else the last one that decoded a card. */
    public String getCSwiperKsn() {
        return reader.isPlugged() ? reader.getKsn() : lastDeviceId;
    }
}
