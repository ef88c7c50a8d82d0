/*
 * Drives the card-reader stack against reader devices the test operates itself. It covers the
 * Bluetooth adapter through swipes, PIN entry and IC/EMV transactions, the lower-level
 * CSwiperController's error reports, the Q206 and QV30E adapters, and the audio, Wi-Fi, phone and
 * Bluetooth detectors. Every callback appends a short string to events, and each step waits for
 * one string or compares the whole list, so the exact strings and their order are the contract.
 */
package com.fenvetix.core.swiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.cswiper.audio.AudioReader;
import com.fenvetix.core.swiper.Adapter.SwiperAdapter;
import com.fenvetix.core.swiper.Adapter.SwiperAdapterBluetooth;
import com.fenvetix.core.swiper.Adapter.SwiperAdapterListener;
import com.fenvetix.core.swiper.Adapter.SwiperAdapterQV30E;
import com.fenvetix.core.swiper.Adapter.SwiperEmvAdapterListener;
import com.fenvetix.core.swiper.Detector.SwiperDetector;
import com.fenvetix.core.swiper.Detector.SwiperDetectorListener;
import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerDecodeResult;
import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerState;
import com.fenvetix.core.swiper.SwiperDefine.SwiperPortType;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.fenvetix.cswiper6.bluetooth.CSwiperStateChangedListener;
import com.fenvetix.cswiper6.bluetooth.DecodeResult;
import com.fenvetix.testing.AppTestBase;
import com.newland.me.MEDevice;
import com.newland.me.MESeriesDriver;
import com.newland.mobjack_me30e.MobileMSR;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.util.ISOUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class CardReaderTest extends AppTestBase {

    /**
     * Robolectric's application context, used to build every controller, adapter and detector
     * here.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because callbacks may append while the test thread checks the list; contains
     * and toString then see a consistent snapshot.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    /**
     * Condition for waitFor, true once an entry equal to event is present; matching is
     * whole-string, so has("pin") isn't met by "pin?".
     */
    private Callable<Boolean> has(final String event) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(event);
            }
        };
    }

    /**
     * Listener for the direct CSwiperController test: a decoded card becomes "card ksn encTracks
     * l1/l2/l3 pan expiry", and other callbacks become a fixed word or the error text.
     */
    private final CSwiperStateChangedListener reader = new CSwiperStateChangedListener() {
        public void onDeviceConnected() { events.add("connected"); }
        public void onDeviceDisconnected() { events.add("disconnected"); }
        public void onWaitingForCard() { events.add("waiting"); }
        public void onCardReading() { events.add("reading"); }
        public void onDecoding() { events.add("decoding"); }
        public void onDecodeCompleted(String formatId, String ksn, String encTracks, int l1, int l2, int l3,
                String random, String pan, String expiry, String name) {
            events.add("card " + ksn + " " + encTracks + " " + l1 + "/" + l2 + "/" + l3 + " " + pan + " " + expiry);
        }
        public void onDecodeFailed(DecodeResult result) { events.add("failed " + result); }
        public void onPinInputStarted() { events.add("pin?"); }
        public void onPinEntered(String random, String pin, int length) { events.add("pin " + length); }
        public void onReadFinished() { events.add("finished"); }
        public void onCanceled() { events.add("canceled"); }
        public void onTimeout() { events.add("timeout"); }
        public void onError(String message) { events.add("error " + message); }
    };

    /**
     * Attaches a reader at a fixed Bluetooth address and KSN, then gives the controller that
     * address with a "btaddr:" prefix in a one-element array, which it must accept.
     */
    private MEDevice attachReader(final CSwiperController controller) throws Exception {
        MEDevice device = MESeriesDriver.attach("00:11:22:33:44:55", "KSN0001");
        assertTrue(controller.setBtAddress(new String[] {"btaddr:00:11:22:33:44:55"}));
        return device;
    }

    /**
     * Holds the test until the device asks for a card, so a swipe or insert is never sent before
     * the read is armed.
     */
    private void waitForCardWait(final MEDevice device) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return device.isWaitingForCard();
            }
        });
    }

    private void waitForPinWait(final MEDevice device) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return device.isWaitingForPin();
            }
        });
    }

    /**
     * Builds the expected hex form of a track from its ASCII bytes, e.g. "B6" becomes "4236".
     */
    private static String hex(String track) throws Exception {
        return ISOUtils.hexString(track.getBytes("US-ASCII"));
    }

    @Test
    public void bluetoothAdapterReadsCardsTakesPinsAndRunsIcTransactions() throws Exception {
        SwiperAdapterBluetooth adapter = (SwiperAdapterBluetooth) new SwiperController(app, ESwiperType.Bluetooth).getAdapter();
        adapter.setListener(cardListener());
        // The device is attached first so connect finds a reader at that address; the KSN read
        // back is the one the device was given.
        MEDevice device = MESeriesDriver.attach("00:11:22:33:44:55", "KSN0001");
        assertTrue(adapter.connect("00:11:22:33:44:55"));
        assertEquals("KSN0001", adapter.getKsn());

        adapter.setStartParameter(0x01, "1");
        adapter.startDecoding();
        waitForCardWait(device);
        device.swipeMagneticCard("6222021234567890123", "2812101", "101", "B6222021234567890123^LI/LEI^2812",
                "6222021234567890123=2812101", "996222021234567890123");
        // The expected event holds, in order: track 1 as hex, tracks 2 and 3 joined into one hex
        // string, l2 = 27 (the length of "6222021234567890123=2812101"), the 19-digit PAN with its
        // first six and last three digits kept and ten stars between, and the expiry field.
        String card = "card " + hex("B6222021234567890123^LI/LEI^2812") + " "
                + hex("6222021234567890123=2812101996222021234567890123") + " 27 622202**********123 2812101";
        waitFor(has(card));
        assertEquals("[connected, waiting, swipe, swiped, " + card + "]", events.toString());

        adapter.resetScreen();
        adapter.setStartParameter(0x03, "Pay 3.00");
        adapter.startDecoding();
        waitForCardWait(device);
        // No tracks 1 or 3, so the empty track 1 leaves a double space after "card". l2 is 21 = 16
        // + 1 + 4, and the 16-digit PAN keeps six digits followed by ten stars, so none of its
        // last digits show.
        device.swipeMagneticCard("6217001234567890", "2901", "201", null, "6217001234567890=2901", null);
        waitFor(has("card  " + hex("6217001234567890=2901") + " 21 621700********** 2901"));

        events.clear();
        // Each request shows as "pin?". An entered PIN gives "pin" (this listener drops the
        // length), a cancel gives "error canceled" and a timeout gives "timeout", and a new
        // startInputPin is accepted again after each outcome.
        adapter.startInputPin();
        waitForPinWait(device);
        device.enterPin("123456");
        waitFor(has("pin"));
        adapter.startInputPin();
        waitForPinWait(device);
        device.userCancel();
        waitFor(has("error canceled"));
        adapter.startInputPin();
        waitForPinWait(device);
        device.timeOut();
        waitFor(has("timeout"));
        assertEquals("[pin?, pin, pin?, error canceled, pin?, timeout]", events.toString());

        adapter.resetScreen();
        // With EMV off, an inserted IC card is not taken as the card: the device is still waiting
        // right after the insert.
        adapter.setEmvEnabled(false);
        adapter.setStartParameter(0x03, "Pay 12.50");
        adapter.startDecoding();
        waitForCardWait(device);
        device.insertIcCard("6217001234567890");
        assertTrue(device.isWaitingForCard());

        events.clear();
        // Resetting the screen while that read still waits ends it, reported as "error canceled".
        adapter.resetScreen();
        waitFor(has("error canceled"));
        adapter.setEmvEnabled(true);
        // With EMV on and the online flag set, the read stops at the online step and reports the
        // card number through onTransInfo.
        startIcRead(adapter, device, true);
        waitFor(has("online 6217001234567890"));
        assertEquals("5A0862170012345678909F02060000000000009C0101", ISOUtils.hexString(adapter.getEmvData()));
        // An approval with response code "00" resumes the transaction, which must end in
        // onTransComplete.
        SecondIssuanceRequest approval = new SecondIssuanceRequest();
        approval.authorisationResponseCode = "00";
        adapter.startSecondIssuance(approval);
        waitFor(has("complete 6217001234567890"));

        events.clear();
        adapter.resetScreen();
        startIcRead(adapter, device, true);
        waitFor(has("online 6217001234567890"));
        // Stopping EMV while it waits for the online answer reports error code -1 through
        // onEmvError.
        adapter.stopEmv();
        waitFor(has("emv error -1"));
    }

    /**
     * Start parameters take values of any type: ints for 0x04 and 0x05, and the boolean online for
     * 0x06. The card goes in only once the device waits for one.
     */
    private void startIcRead(SwiperAdapterBluetooth adapter, MEDevice device, boolean online) throws Exception {
        adapter.setStartParameter(0x04, 1);
        adapter.setStartParameter(0x05, 0);
        adapter.setStartParameter(0x06, online);
        adapter.startDecoding();
        waitForCardWait(device);
        device.insertIcCard("6217001234567890");
    }

    @Test
    public void badAmountsTimeoutsCancelsAndDisconnectsAreReported() throws Exception {
        CSwiperController controller = new CSwiperController(app, reader, null);
        MEDevice device = attachReader(controller);
        controller.setTradeParam(0x01, "1");
        // The three-decimal amount "1.234" is refused with "金额输入有误!" ("amount input is wrong");
        // the trade parameter set just before survives this refusal and serves the next read.
        controller.startCardReadAsync("1.234", new ModuleType[] {ModuleType.COMMON_SWIPER});
        waitFor(has("error 金额输入有误!"));

        controller.startCardReadAsync("1", new ModuleType[] {ModuleType.COMMON_SWIPER});
        waitForCardWait(device);
        device.timeOut();
        waitFor(has("timeout"));

        // No setTradeParam has run since the last read reached its card wait, so this read fails
        // with "交易信息未设置!" ("trade information not set"); the test expects that read to have used
        // the parameter up.
        controller.startCardReadAsync("1", new ModuleType[] {ModuleType.COMMON_SWIPER});
        waitFor(has("error 交易信息未设置!"));

        controller.setTradeParam(0x01, "1");
        controller.startCardReadAsync("1", new ModuleType[] {ModuleType.COMMON_SWIPER});
        waitForCardWait(device);
        // A cancel on the device arrives through onCanceled as "canceled", not as the adapter's
        // "error canceled".
        device.userCancel();
        waitFor(has("canceled"));

        device.disconnect();
        waitFor(has("disconnected"));
        assertFalse(controller.isConnected());

        // No device was attached at this second address, so resetDevice fails with "设备连接失败!"
        // ("device connection failed") and no device ID is known.
        controller.setBtAddress(new String[] {"btaddr:66:77:88:99:AA:BB"});
        controller.resetDevice();
        waitFor(has("error 设备连接失败!"));
        assertNull(controller.getDeviceId());
    }

    /**
     * Listener for the adapter tests: a card becomes "card t1 t2 l2 pan expiry", leaving out l1,
     * l3, t3, name and ic55, and the EMV callbacks carry the card number.
     */
    private SwiperAdapterListener cardListener() {
        return new SwiperEmvAdapterListener() {
            public void onWaiting() { events.add("waiting"); }
            public void onConnected() { events.add("connected"); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onSwipeStart() { events.add("swipe"); }
            public void onSwipeEnd() { events.add("swiped"); }
            public void onCardInserted() { events.add("inserted"); }
            public void onCardRemoved() { events.add("removed"); }
            public void onPinEntered() { events.add("pin"); }
            public void onTimeout() { events.add("timeout"); }
            public void onError(int code, String message) { events.add("error " + message); }
            public void onCardData(String t1, String t2, String t3, int l1, int l2, int l3, String pan, String expiry, String name, String ic55) {
                events.add("card " + t1 + " " + t2 + " " + l2 + " " + pan + " " + expiry);
            }
            public void onDecodeResult(SwiperControllerDecodeResult result) { events.add("result " + result); }
            public void onDataReceived(String firmwareVer, String deviceId, int batteryLevel) { events.add("data " + deviceId); }
            public void onPinInput() { events.add("pin?"); }
            public void onDataEnd() { events.add("end"); }
            public void onTransInfo(EmvTransInfo info) { events.add("online " + info.cardNo); }
            public void onEmvError(String errorCode) { events.add("emv error " + errorCode); }
            public void onCardConfirm(boolean isIcCard, EmvTransInfo info) { events.add("confirm " + isIcCard); }
            public void onTransComplete(EmvTransInfo info) { events.add("complete " + info.cardNo); }
        };
    }

    @Test
    public void q206AndQV30EAdaptersForwardASwipedCard() throws Exception {
        // The audio reader is plugged in with its KSN before the adapter is built and asked
        // whether a device is present.
        AudioReader.get().plugIn("Q206KSN");
        SwiperAdapter q206 = new SwiperController(app, ESwiperType.Q206).getAdapter();
        q206.setListener(cardListener());
        assertTrue(q206.isDevicePresent());
        q206.startDecoding();
        // Either "waiting" or "connected" may come, so the wait accepts both.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains("waiting") || events.contains("connected");
            }
        });
        // Track 2 only. This adapter passes track text as given, not as hex, the empty track 1
        // leaves the double space, and l2 is 21 = 16 + 1 + 4.
        AudioReader.get().swipe("", "6222020000000001=2812", "", "622202******0001", "2812", "LI LEI");
        waitFor(has("card  6222020000000001=2812 21 622202******0001 2812"));
        // After delivering a card the adapter is idle again, so the next read needs a new
        // startDecoding.
        assertEquals(SwiperControllerState.STATE_IDLE, q206.getState());
        assertEquals("Q206KSN", q206.getKsn());
        q206.startDecoding();
        AudioReader.get().swipe("", "", "", "", "", "");
        // A swipe with every field empty must end in DECODE_SWIPE_FAIL through onDecodeResult.
        waitFor(has("result DECODE_SWIPE_FAIL"));
        AudioReader.get().unplug();

        events.clear();
        SwiperAdapterQV30E qv30e = (SwiperAdapterQV30E) new SwiperController(app, ESwiperType.QV30E).getAdapter();
        qv30e.setListener(cardListener());
        MobileMSR.reader().plugIn("QV30EKSN", 80);
        qv30e.startDecoding();
        MobileMSR.reader().swipe("", "6222020000000002=2901", "", "622202******0002", "2901", "HAN MEI");
        // Passed straight through to the reader, which returns it from getStartParameter(1).
        qv30e.setStartParameter(1, "60");
        assertEquals("60", MobileMSR.reader().getStartParameter(1));
        // Checked without waitFor, so the test expects every QV30E callback, from "connected" and
        // device ID "ME30E" on, to have run by the time swipe returned.
        assertEquals("[connected, data ME30E, waiting, swipe, swiped, card  6222020000000002=2901 21 622202******0002 2901]", events.toString());
        assertEquals("QV30EKSN", qv30e.getKsn());
    }

    @Test
    public void detectorsReportAPlugAWifiLinkAndTheLklPhoneAndScanOnceBluetoothIsOn() throws Exception {
        SwiperDetectorListener listener = new SwiperDetectorListener() {
            public void onDetected(SwiperDetector detector) { events.add("detected " + detector.getPortType()); }
            public void onRemoved(SwiperDetector detector) { events.add("removed " + detector.getPortType()); }
            public SwiperController getController() { return null; }
        };
        SwiperDetector audio = SwiperDetector.create(SwiperPortType.TYPE_AUDIO, app);
        audio.setListener(listener);
        audio.start();
        // A plug with a microphone counts as a reader; the same plug without one is reported as a
        // removal.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        waitFor(has("detected TYPE_AUDIO"));
        assertTrue(audio.isDevicePresent());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0));
        waitFor(has("removed TYPE_AUDIO"));
        audio.stop();

        SwiperDetector wifi = SwiperDetector.create(SwiperPortType.TYPE_WIFI, app);
        wifi.setListener(listener);
        wifi.start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected Wi-Fi network; the detector learns of it only from the
        // CONNECTIVITY_ACTION broadcast that follows.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(has("detected TYPE_WIFI"));
        wifi.stop();

        SwiperDetector phone = SwiperDetector.create(SwiperPortType.TYPE_LKLMOBILE, app);
        // No start or listener is needed: the test expects isDevicePresent to read Build.DEVICE
        // when called, turning true once it is "laphone".
        assertFalse(phone.isDevicePresent());
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "laphone");
        assertTrue(phone.isDevicePresent());

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The radio is off before start, so discovery has to begin from the STATE_ON broadcast
        // below.
        shadowOf(bluetooth).setEnabled(false);
        SwiperDetector scan = SwiperDetector.create(SwiperPortType.TYPE_BLUETOOTH, app);
        scan.setListener(listener);
        scan.start();
        // A radio that is still turning on refuses the discovery that start() asks for.
        bluetooth.cancelDiscovery();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Runs the queued main-looper work so the detector's receiver handles the broadcast before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bluetooth.isDiscovering());
        scan.stop();
    }
}
