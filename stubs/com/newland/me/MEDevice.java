/*
 * Stand-in for one Newland ME reader (a device): the run presents a magnetic or IC card, enters or
 * cancels a PIN, lets a wait time out, or drops the link, and the reader answers through the SDK's
 * modules and events as the controller uses them. A read applies the account mask it is given to
 * the PAN. The encrypted PIN is the PIN's digits XORed with the random number.
 */
package com.newland.me;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.security.DeviceInfo;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class MEDevice implements Device, CardReader, Swiper, PinInput, SecurityModule, DeviceManager, EmvModule {

    private final String deviceId;
    private volatile boolean alive;
    private DeviceEventListener<ConnectionCloseEvent> connectionListener;
    private DeviceEventListener<OpenCardReaderEvent> cardListener;
    private ModuleType[] acceptedTypes;
    private DeviceEventListener<PinInputEvent> pinListener;
    private ReadSwiperResult swiped;
    private String icCardNo;

    MEDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    synchronized void open(DeviceEventListener<ConnectionCloseEvent> listener) {
        connectionListener = listener;
        alive = true;
    }

    /** true while the controller waits for a card */
    public synchronized boolean isWaitingForCard() {
        return cardListener != null;
    }

    /** true while the controller waits for a PIN */
    public synchronized boolean isWaitingForPin() {
        return pinListener != null;
    }

    /** A magnetic card swiped: its PAN, validity date (YYMM...), service code and tracks. */
    public void swipeMagneticCard(String pan, String validateDate, String serviceCode, String track1, String track2, String track3) {
        byte[] first = track1 == null ? null : track1.getBytes(StandardCharsets.US_ASCII);
        String secondThird = track2 + (track3 == null ? "" : track3);
        synchronized (this) {
            swiped = new ReadSwiperResult(pan == null ? SwipRespCode.READ_FAILED : SwipRespCode.SUCCESS, first,
                    secondThird.getBytes(StandardCharsets.US_ASCII), track1 == null ? 0 : track1.length(), track2.length(),
                    track3 == null ? 0 : track3.length(), random(), pan, validateDate, serviceCode);
        }
        answerCardReader(new OpenCardReaderEvent(new ModuleType[] {ModuleType.COMMON_SWIPER}, false, null), ModuleType.COMMON_SWIPER);
    }

    /** An IC card inserted. */
    public void insertIcCard(String cardNo) {
        synchronized (this) {
            icCardNo = cardNo;
        }
        answerCardReader(new OpenCardReaderEvent(new ModuleType[] {ModuleType.COMMON_ICCARD}, false, null), ModuleType.COMMON_ICCARD);
    }

    /** The user cancels on the reader: the card wait or the PIN entry ends. */
    public void userCancel() {
        if (isWaitingForPin()) {
            answerPin(new PinInputEvent(true, null, null, null, 0));
        } else {
            answerCardReader(new OpenCardReaderEvent(null, true, null), null);
        }
    }

    /** The card wait or the PIN entry times out. */
    public void timeOut() {
        ProcessTimeoutException timeout = new ProcessTimeoutException("no answer in time");
        if (isWaitingForPin()) {
            answerPin(new PinInputEvent(false, timeout, null, null, 0));
        } else {
            answerCardReader(new OpenCardReaderEvent(null, false, timeout), null);
        }
    }

    public void enterPin(String pin) {
        byte[] random = random();
        byte[] digits = pin.getBytes(StandardCharsets.US_ASCII);
        byte[] encrypted = new byte[digits.length];
        for (int i = 0; i < digits.length; i++) {
            encrypted[i] = (byte) (digits[i] ^ random[i % random.length]);
        }
        answerPin(new PinInputEvent(false, null, random, encrypted, digits.length));
    }

    /** The Bluetooth link drops. */
    public void disconnect() {
        DeviceEventListener<ConnectionCloseEvent> listener;
        synchronized (this) {
            alive = false;
            listener = connectionListener;
        }
        if (listener != null) {
            listener.onEvent(new ConnectionCloseEvent(), null);
        }
    }

    private static byte[] random() {
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        return random;
    }

    private void answerCardReader(OpenCardReaderEvent event, ModuleType presented) {
        DeviceEventListener<OpenCardReaderEvent> listener;
        synchronized (this) {
            listener = cardListener;
            if (listener == null || (presented != null && !Arrays.asList(acceptedTypes).contains(presented))) {
                return;
            }
            cardListener = null;
        }
        listener.onEvent(event, null);
    }

    private void answerPin(PinInputEvent event) {
        DeviceEventListener<PinInputEvent> listener;
        synchronized (this) {
            listener = pinListener;
            pinListener = null;
        }
        if (listener != null) {
            listener.onEvent(event, null);
        }
    }

    // Device

    @Override
    public Object getStandardModule(ModuleType type) {
        return alive ? this : null;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public synchronized void destroy() {
        alive = false;
        cardListener = null;
        pinListener = null;
    }

    // CardReader

    @Override
    public synchronized void openCardReader(ModuleType[] types, long timeout, TimeUnit unit, TradeShowMsg showMsg, String shortMsg,
            BigDecimal amount, String fullScreenMsg, DeviceEventListener<OpenCardReaderEvent> listener) {
        // The timeout, messages and amount are ignored here. The card wait ends only through a
        // card, userCancel, timeOut, cancelCardRead, reset or destroy, whereas the real reader
        // ends it by itself once the timeout passes.
        acceptedTypes = types;
        cardListener = listener;
    }

    @Override
    public synchronized void cancelCardRead() {
        cardListener = null;
    }

    // Swiper

    @Override
    public synchronized ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] acctMask) {
        if (swiped == null || swiped.getPan() == null) {
            return swiped;
        }
        return new ReadSwiperResult(swiped.getResultCode(), swiped.getFirstTrackData(), swiped.getSecondThirdTrackData(),
                swiped.getFistTrackLen(), swiped.getSecondTrackLen(), swiped.getThirdTrackLen(), swiped.getRandom(),
                masked(swiped.getPan(), acctMask), swiped.getValidateDate(), swiped.getServiceCode());
    }

    /** The mask's nibbles lie over the PAN's digits from the left: 0 shows the digit, F hides it. */
    private static String masked(String pan, byte[] acctMask) {
        StringBuilder shown = new StringBuilder(pan);
        for (int i = 0; i < pan.length() && i / 2 < acctMask.length; i++) {
            int nibble = i % 2 == 0 ? (acctMask[i / 2] >> 4) & 0x0F : acctMask[i / 2] & 0x0F;
            if (nibble == 0x0F) {
                shown.setCharAt(i, '*');
            }
        }
        return shown.toString();
    }

    // PinInput

    @Override
    public synchronized void startPinInputWithNonBlock(int maxLength, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
        // The maximum length and the timeout are ignored here. PIN entry ends only through
        // enterPin, userCancel, timeOut, cancelPinInput, reset or destroy, whereas the real reader
        // times it out by itself.
        pinListener = listener;
    }

    @Override
    public void cancelPinInput() {
        answerPin(new PinInputEvent(true, null, null, null, 0));
    }

    // SecurityModule

    @Override
    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(deviceId);
    }

    // DeviceManager

    @Override
    public synchronized void reset() {
        cardListener = null;
        pinListener = null;
    }

    // EmvModule: online when the trade asks for it, else approved offline; the issuer's "00" approves.

    @Override
    public EmvTransController getEmvTransController(final EmvControllerListener listener) {
        final EmvTransInfo info = new EmvTransInfo();
        return new EmvTransController() {
            public void startEmv(int transType, int amountType, BigDecimal amount, boolean forceOnline) {
                info.transType = transType;
                info.amount = amount;
                info.cardNo = icCardNo;
                if (forceOnline) {
                    listener.onRequestOnline(this, info);
                } else {
                    listener.onEmvFinished(true, info);
                }
            }

            public void secondIssuance(SecondIssuanceRequest request) {
                listener.onEmvFinished("00".equals(request.authorisationResponseCode), info);
            }

            public void cancelEmv() {
                listener.onEmvFinished(false, info);
            }

            public void cancelEmv(boolean force) {
                listener.onEmvFinished(false, info);
            }
        };
    }
}
