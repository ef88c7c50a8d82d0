/*
 * Wraps a cswiper6.bluetooth CSwiperController and serves as both its state and EMV listener,
 * turning each device callback into the matching adapter listener call. A session connects by
 * address, sets trade parameters, then starts a read; card, PIN and chip events follow, and the
 * chip outcomes also keep the card's IC data for getEmvData. PIN start, read end and chip events
 * reach the listener only when it implements the collection or EMV listener interface.
 */
package com.fenvetix.core.swiper.Adapter;

import android.content.Context;

import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerDecodeResult;
import com.fenvetix.core.swiper.SwiperDefine.SwiperControllerState;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.fenvetix.cswiper6.bluetooth.CSwiperStateChangedListener;
import com.fenvetix.cswiper6.bluetooth.DecodeResult;
import com.fenvetix.cswiper6.bluetooth.EmvControllerListener;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

/**
 * The Bluetooth reader, over cswiper6.bluetooth.CSwiperController: a card read takes a magnetic
 * card, and an IC card unless EMV is turned off; its events, the PIN entry's and the IC card
 * transaction's reach the listener.
 */
public class SwiperAdapterBluetooth extends SwiperEmvAdapter implements CSwiperStateChangedListener, EmvControllerListener {

    /**
     * Built with this adapter as both of its listeners, so its callbacks land in the methods
     * below.
     */
    private final CSwiperController reader;
    private SwiperAdapterListener listener;
    /**
     * True by default, so reads accept chip cards unless setEmvEnabled(false) is called before
     * startDecoding.
     */
    private boolean emvEnabled = true;
    /**
     * IC data of the last chip transaction that asked to go online or finished; null until one
     * did.
     */
    private byte[] emvData;

    public SwiperAdapterBluetooth(Context context) {
        reader = new CSwiperController(context, this, this);
    }

    /**
     * Connects to the reader at that Bluetooth address; false when it can't be reached.
     */
    public boolean connect(String address) {
        // The address goes to the controller with a btaddr: prefix; once accepted, the device is
        // reset and the answer is whether the link is up.
        if (!reader.setBtAddress(new String[] {"btaddr:" + address})) {
            return false;
        }
        reader.resetDevice();
        return reader.isConnected();
    }

    @Override
    public boolean isDevicePresent() {
        return reader.isConnected();
    }

    @Override
    public void startDecoding() {
        // Outside the idle state the call does nothing, so a running read is not restarted;
        // emvEnabled decides whether the chip module is listened to besides the magnetic one.
        if (reader.getControllerState() == com.fenvetix.cswiper6.bluetooth.CSwiperControllerState.STATE_IDLE) {
            reader.startCardReadAsync(null, emvEnabled ? new ModuleType[] {ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD}
                    : new ModuleType[] {ModuleType.COMMON_SWIPER});
        }
    }

    @Override
    public void stopDecoding() {
        reader.abortCurrentTask();
    }

    @Override
    public void release() {
        reader.stop();
    }

    @Override
    public SwiperControllerState getState() {
        // Maps by constant name, so the controller's state names must exist in
        // SwiperControllerState, or valueOf throws IllegalArgumentException.
        return SwiperControllerState.valueOf(reader.getControllerState().toString());
    }

    @Override
    public String getKsn() {
        return reader.getDeviceId();
    }

    @Override
    public void setListener(SwiperAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * A read fails with the controller's "交易信息未设置!" until a parameter is set for it.
     */
    @Override
    public void setStartParameter(int key, Object value) {
        reader.setTradeParam(key, value);
    }

    @Override
    public void startInputPin() {
        reader.startBackgroundTask();
    }

    @Override
    public void resetScreen() {
        reader.resetDevice();
    }

    @Override
    public void startSecondIssuance(SecondIssuanceRequest value) {
        reader.startSecondIssuance(value);
    }

    @Override
    public void setEmvEnabled(boolean value) {
        emvEnabled = value;
    }

    @Override
    public void stopEmv() {
        reader.cancelEmv(true);
    }

    @Override
    public byte[] getEmvData() {
        return emvData;
    }

    public void onDeviceConnected() {
        if (listener != null) listener.onConnected();
    }

    public void onDeviceDisconnected() {
        if (listener != null) listener.onDisconnected();
    }

    public void onWaitingForCard() {
        if (listener != null) listener.onWaiting();
    }

    public void onCardReading() {
        if (listener != null) listener.onSwipeStart();
    }

    public void onDecoding() {
        if (listener != null) listener.onSwipeEnd();
    }

    public void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length, int track2Length,
            int track3Length, String randomNumber, String maskedPan, String expiryDate, String cardHolderName) {
        if (listener != null) {
            // encTracks holds track 1 and track 2 joined by '@', e.g. "AAAA@BBBB" gives AAAA and
            // BBBB; track 3 and the IC field go out empty, and ksn and randomNumber are not passed
            // on.
            int at = encTracks.indexOf('@');
            listener.onCardData(encTracks.substring(0, at), encTracks.substring(at + 1), "", track1Length, track2Length,
                    track3Length, maskedPan, expiryDate, cardHolderName, "");
        }
    }

    public void onDecodeFailed(DecodeResult decodeResult) {
        // Mapped by name like the state, so DecodeResult's names must exist in
        // SwiperControllerDecodeResult.
        if (listener != null) listener.onDecodeResult(SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
    }

    public void onPinInputStarted() {
        // Only a SwiperCollectionAdapterListener hears that the PIN entry began; other listeners
        // miss it.
        if (listener instanceof SwiperCollectionAdapterListener) ((SwiperCollectionAdapterListener) listener).onPinInput();
    }

    public void onPinEntered(String randomNumber, String encryptedPin, int pinLength) {
        // The random number, encrypted PIN and its length are dropped; the listener only learns
        // that a PIN was entered.
        if (listener != null) listener.onPinEntered();
    }

    public void onReadFinished() {
        if (listener instanceof SwiperCollectionAdapterListener) ((SwiperCollectionAdapterListener) listener).onDataEnd();
    }

    public void onCanceled() {
        // A cancel reaches the listener as error -1 with the text canceled, the same code every
        // error here uses.
        if (listener != null) listener.onError(-1, "canceled");
    }

    public void onTimeout() {
        if (listener != null) listener.onTimeout();
    }

    public void onError(String message) {
        if (listener != null) listener.onError(-1, message);
    }

    // The IC card transaction's outcomes, for a SwiperEmvAdapterListener.

    public void onFallback(EmvTransInfo transInfo) {
        // The chip can't be read: the card is to be swiped instead.
        if (listener instanceof SwiperEmvAdapterListener) ((SwiperEmvAdapterListener) listener).onCardConfirm(false, transInfo);
    }

    public void onRequestOnline(EmvTransInfo transInfo) {
        // Kept before notifying, so the listener can read getEmvData inside onTransInfo.
        emvData = transInfo.getIcData();
        if (listener instanceof SwiperEmvAdapterListener) ((SwiperEmvAdapterListener) listener).onTransInfo(transInfo);
    }

    public void onEmvFinished(boolean approved, EmvTransInfo transInfo) {
        emvData = transInfo.getIcData();
        // A declined transaction becomes onEmvError("-1"), and only an approved one reaches
        // onTransComplete.
        if (listener instanceof SwiperEmvAdapterListener) {
            if (approved) {
                ((SwiperEmvAdapterListener) listener).onTransComplete(transInfo);
            } else {
                ((SwiperEmvAdapterListener) listener).onEmvError("-1");
            }
        }
    }
}
