/*
 * Stand-in for the audio card reader in the headset jack that cswiper5's CSwiperController listens
 * to (a device, not to be had here): a run plugs it in with its KSN, swipes cards through it or
 * lets a swipe wait time out, and the controller takes each swipe from it.
 */
package com.cswiper.audio;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioReader {

    private static final AudioReader instance = new AudioReader();

    private static final Swipe TIMEOUT = new Swipe(null, null, null, null, null, null, null);

    private volatile String ksn;
    private final LinkedBlockingQueue<Swipe> swipes = new LinkedBlockingQueue<Swipe>();

    public static AudioReader get() {
        return instance;
    }

    public void plugIn(String ksn) {
        this.ksn = ksn;
    }

    public void unplug() {
        ksn = null;
        swipes.clear();
    }

    public boolean isPlugged() {
        return ksn != null;
    }

    public String getKsn() {
        return ksn;
    }

    /** A card swiped; a swipe with no track 2 can't be decoded. */
    public void swipe(String track1, String track2, String track3, String maskedPan, String expiryDate, String cardHolderName) {
        swipes.add(new Swipe(ksn, track1, track2, track3, maskedPan, expiryDate, cardHolderName));
    }

    public void timeOut() {
        swipes.add(TIMEOUT);
    }

    /** The next swipe; null when the wait times out. */
    public Swipe nextSwipe(long timeoutMillis) throws InterruptedException {
        Swipe swipe = swipes.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        return swipe == TIMEOUT ? null : swipe;
    }

    public static class Swipe {
        private final String deviceId, track1, track2, track3, maskedPan, expiryDate, cardHolderName;

        Swipe(String deviceId, String track1, String track2, String track3, String maskedPan, String expiryDate, String cardHolderName) {
            this.deviceId = deviceId;
            this.track1 = track1;
            this.track2 = track2;
            this.track3 = track3;
            this.maskedPan = maskedPan;
            this.expiryDate = expiryDate;
            this.cardHolderName = cardHolderName;
        }

        public boolean isReadable() {
            return track2 != null && !track2.isEmpty();
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getTrack1() {
            return track1 == null ? "" : track1;
        }

        public String getTrack2() {
            return track2;
        }

        public String getTrack3() {
            return track3 == null ? "" : track3;
        }

        public String getMaskedPan() {
            return maskedPan;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getCardHolderName() {
            return cardHolderName;
        }

        /** The tracks' check value: the hex of their hash. */
        public String getMac() {
            return Integer.toHexString((getTrack1() + track2 + getTrack3()).hashCode());
        }
    }
}
