/*
 * Drives a Bluetooth card terminal through the newland.me SDK. It connects to a configured
 * address, opens the card reader with the trade display parameters, and then either reads magnetic
 * tracks or starts an EMV flow for a chip card; it also runs PIN entry. Blocking work runs on
 * worker threads (CardReadTask, SecondIssuanceThread, BackgroundThread), and outcomes reach the
 * app as notifier Runnables posted to uiHandler, which read shared fields such as errorMessage and
 * cardData when they run. Callers must set the Bluetooth address and the trade parameters before
 * each card read, because every read consumes and clears the parameters. stopCSwiper and
 * abortCurrentTask interrupt the workers and reset the device and the controller state.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.content.Context;
import android.os.Handler;

import com.newland.me.MESeriesDriver;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CSwiper6设备控制器, 基于 newland.me sdk，以回调方式通知异常。
 */
public final class CSwiperController {

    /**
     * Used as the timeout, in seconds, for both openCardReader and non-blocking PIN input.
     */
    private static final Integer timeoutSeconds = 60;

    /**
     * trade param key for c swiper controller
     */
    private static final Integer keyPrimaryMsg = 0x01;
    private static final Integer keySecondaryMsg = 0x02;
    private static final Integer keyFullScreenMsg = 0x03;
    /**
     * Keys 0x04 to 0x06 carry EMV settings. setTradeParam requires Integer, Integer and Boolean
     * values for them, and startCardRead copies them into emvTransType, emvAmountType and
     * emvForceOnline.
     */
    private static final Integer keyEmvTransType = 0x04;
    private static final Integer keyEmvAmountType = 0x05;
    private static final Integer keyEmvForceOnline = 0x06;

    /**
     * bt addr pattern
     */
    private static final Pattern btAddrPattern = Pattern.compile("^btaddr:([A-Za-z0-9\\-\\:]+)$");

    /**
     * logger for cswiper
     */
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(CSwiperController.class);

    /**
     * application context
     */
    private Context context;

    /**
     * target bluetooth address
     */
    private String btAddress = null;

    /**
     * device driver
     */
    private DeviceDriver driver = new MESeriesDriver();

    /**
     * connection state
     */
    private BTDeviceInnerState connState = BTDeviceInnerState.STATE_DISCONNECTED;

    /**
     * cswiper controller listener
     */
    CSwiperStateChangedListener stateListener;

    /**
     * emv callback listener
     */
    EmvControllerListener emvListener;

    /**
     * trade parameters
     */
    private Map tradeParams = new HashMap();

    /**
     * controller state
     */
    private CSwiperControllerState controllerState = CSwiperControllerState.STATE_IDLE;

    /**
     * ui handler
     */
    Handler uiHandler;

    /**
     * Becomes true only when a chip card starts EMV, so PinInputListener knows whether a PIN
     * cancel must also cancel EMV. It is cleared at the start of each read and by
     * abortCurrentTask.
     */
    Boolean emvRunning = false;

    /**
     * newland.me cswipr core device
     */
    private Device device;

    /**
     * cached card data
     */
    CardData cardData;

    /**
     * cached emv trans controller
     */
    EmvTransController emvController;

    /**
     * error message
     */
    String errorMessage;

    /**
     * decode result
     */
    DecodeResult decodeResult;

    /**
     * cswiper6 service code
     */
    String serviceCode;

    /**
     * expiry date
     */
    String expiryDate;

    /**
     * emv request must set trans trans type
     */
    private Integer emvTransType;

    /**
     * emv request must set ememt transfer amount type
     */
    private Integer emvAmountType;

    /**
     * emv request must set if force request online
     */
    private Boolean emvForceOnline;

    /**
     * Kept so that abortCurrentTask can interrupt them. Each start method overwrites its
     * reference, and abortCurrentTask sets it to null after interrupting.
     */
    private Thread readThread;
    private Thread backgroundThread;
    private Thread issuanceThread;

    /**
     * Each notifier reads controller fields when it runs on the handler's thread, so a field such
     * as errorMessage must be set before the matching post. The package-private notifiers are also
     * posted by the helper classes.
     */
    private Runnable onConnected = new ConnectedNotifier(this);

    private Runnable onRecordingStart = new RecordingStartNotifier(this);

    private Runnable onPinStart = new PinStartNotifier(this);

    Runnable onError = new ErrorNotifier(this);

    Runnable onCancel = new CancelNotifier(this);

    Runnable onTimeout = new TimeoutNotifier(this);

    private Runnable onCardRead = new CardReadNotifier(this);

    Runnable onPinEntered = new PinEnteredNotifier(this);

    private Runnable onDecodeFailed = new DecodeFailedNotifier(this);

    private Runnable onDecoding = new DecodingNotifier(this);

    private Runnable onCardReading = new CardReadingNotifier(this);

    private Runnable onReadFinished = new ReadFinishedNotifier(this);

    Runnable onDisconnected = new DisconnectedNotifier(this);

    /**
     * Blocks the calling worker thread until the card reader reports an event. It checks the
     * amount, requires trade parameters, opens the reader, and then branches on the first opened
     * reader type. For example, "12.50" passes the amount pattern, while "012" or "1.234" posts
     * onError.
     */
    final void startCardRead(String amount, ModuleType[] moduleTypes) {
        emvRunning = false;
        BigDecimal amountBigDecimal = null;
        // A null or blank amount leaves amountBigDecimal null, and it is passed on as null. The
        // pattern accepts "0", "0.5" and "100", but rejects leading zeros and more than two
        // decimals.
        if (null != amount && !amount.trim().equals("")) {
            String amPattern = "^([1-9]\\d*|0)(\\.\\d{1,2})?$";
            Pattern pattern = Pattern.compile(amPattern);
            Matcher matcher = pattern.matcher(amount);
            if (matcher.matches()) {
                amountBigDecimal = new BigDecimal(amount.trim());
            } else {
                errorMessage = "金额输入有误!";
                uiHandler.post(onError);
                return;
            }
        }
        CardReader cr = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cr == null) {
            errorMessage = "开启读卡器失败!";
            uiHandler.post(onError);
            return;
        }
        // The state change and onRecordingStart happen before the trade-parameter check, so with
        // no parameters set the listener sees onWaitingForCard followed by onError.
        controllerState = CSwiperControllerState.STATE_RECORDING;
        uiHandler.post(onRecordingStart);
        CardReadWaiter cardReadWaiter = new CardReadWaiter(this);
        // 设置交易参数
        if (tradeParams.isEmpty()) {
            errorMessage = "交易信息未设置!";
            uiHandler.post(onError);
            return;
        }
        String smdMsg = null;
        String fsMsg = null;
        TradeShowMsg tradeShowMsg = null;
        // Both the primary and the secondary key write smdMsg, so whichever the HashMap yields
        // last wins. The codes "1", "2" and "3" are replaced by fixed labels, and other strings
        // are shown as given. tradeShowMsg takes the mode of the last display key iterated, and
        // stays null if no display key was set.
        Set<Integer> keys = tradeParams.keySet();
        for (Integer key : keys) {
            if (key == keyPrimaryMsg || key == keySecondaryMsg) {
                smdMsg = (String) tradeParams.get(key);
                if (smdMsg.equals("1")) {
                    smdMsg = "收款";
                } else if (smdMsg.equals("2")) {
                    smdMsg = "交易撤销";
                } else if (smdMsg.equals("3")) {
                    smdMsg = "余额查询";
                }
                tradeShowMsg = TradeShowMsg.DEFAULT_MSG;
            } else if (key == keyFullScreenMsg) {
                fsMsg = (String) tradeParams.get(key);
                tradeShowMsg = TradeShowMsg.FULLSCREEN_MSG;
            }
        }
        // These are read even for a swipe and are null when unset. Only the chip-card branch
        // checks them.
        emvTransType = (Integer) tradeParams.get(keyEmvTransType);
        emvAmountType = (Integer) tradeParams.get(keyEmvAmountType);
        emvForceOnline = (Boolean) tradeParams.get(keyEmvForceOnline);
        //清空交易参数
        tradeParams.clear();
        // Because the map was cleared above, the next read fails with onError unless the
        // parameters are set again.
        try {
            cr.openCardReader(moduleTypes, timeoutSeconds, TimeUnit.SECONDS, tradeShowMsg, smdMsg, amountBigDecimal, fsMsg, cardReadWaiter);
            cardReadWaiter.waitForEvent();
        } catch (Exception e) {
            // The reader is cancelled first in every failure case. A timeout then posts onTimeout,
            // an InterruptedException posts onCancel, and anything else posts onError.
            cr.cancelCardRead();
            if (e instanceof ProcessTimeoutException) {
                uiHandler.post(onTimeout);
                return;
            } else if (e instanceof InterruptedException) {
                uiHandler.post(onCancel);
                return;
            } else {
                errorMessage = "打开读卡器失败!";
                uiHandler.post(onError);
                return;
            }
        }
        // The waiter's field stays null when no event was delivered, and that case is treated as
        // an open failure.
        OpenCardReaderEvent cardReaderEvent = cardReadWaiter.event;
        if (cardReaderEvent == null) {
            errorMessage = "打开读卡器失败!";
            uiHandler.post(onError);
            return;
        }
        // The checks run in order: a timeout carried in the event, then a user cancel or no opened
        // reader, then a general failure. A timeout therefore wins over the cancel flags.
        if (cardReaderEvent.getException() != null && cardReaderEvent.getException() instanceof ProcessTimeoutException) {
            uiHandler.post(onTimeout);
            return;
        }
        ModuleType[] openedCardReaders = cardReaderEvent.getOpenedCardReaders();
        if (cardReaderEvent.isUserCanceled() || openedCardReaders == null || openedCardReaders.length <= 0) {
            uiHandler.post(onCancel);
            return;
        }

        if (!cardReaderEvent.isSuccess()) {
            errorMessage = "打开读卡器失败!";
            uiHandler.post(onError);
            return;
        }
        uiHandler.post(onCardReading);
        // Only the first opened reader type decides the branch, even if several opened.
        switch (openedCardReaders[0]) {
            case COMMON_SWIPER:
                // 读取磁条卡信息
                Swiper swiper = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
                ReadSwiperResult readSwiperResult;
                try {
                    readSwiperResult = swiper.readTrack(
                            new SwiperReadModel[]{SwiperReadModel.READ_FIRST_TRACK,
                                    SwiperReadModel.READ_SECOND_TRACK,
                                    SwiperReadModel.READ_THIRD_TRACK,},
                            new byte[]{0x00, 0x00, 0x00, -1, -1, -1, -1, -1, 0x00, 0x00}
                    );
                } catch (Exception e) {
                    if (e instanceof ProcessTimeoutException) {
                        uiHandler.post(onTimeout);
                        return;
                    } else {
                        errorMessage = "读取磁条卡信息失败!";
                        uiHandler.post(onError);
                        return;
                    }
                }
                // 解密
                controllerState = CSwiperControllerState.STATE_DECODING;
                uiHandler.post(onDecoding);
                // A non-SUCCESS swipe posts DECODE_SWIPE_FAIL, and cardData keeps whatever it held
                // before.
                if (readSwiperResult.getResultCode() != SwipRespCode.SUCCESS) {
                    decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                    uiHandler.post(onDecodeFailed);
                    return;
                }
                // CardReadNotifier forwards these CardData slots to the listener in a fixed order.
                // getDeviceId runs on this worker thread, may connect, and returns null when not
                // connected.
                cardData = new CardData();
                cardData.setTrack1(getDeviceId());
                cardData.setTrack2(ISOUtils.hexString(readSwiperResult.getSecondThirdTrackData()));
                // Without first-track data track3 is empty, so CardReadNotifier sends "@" followed
                // by the track2 hex.
                if (readSwiperResult.getFirstTrackData() != null) {
                    cardData.setTrack3(ISOUtils.hexString(readSwiperResult.getFirstTrackData()));
                } else {
                    cardData.setTrack3("");
                }
                cardData.setCardType(readSwiperResult.getFistTrackLen());
                cardData.setSwipeMode(readSwiperResult.getSecondTrackLen());
                cardData.setEncryptMode(readSwiperResult.getThirdTrackLen());
                cardData.setCardNumber(ISOUtils.hexString(readSwiperResult.getRandom()));
                cardData.setExpiryDate(readSwiperResult.getPan());
                cardData.setCardHolderName(readSwiperResult.getValidateDate());
                // CardReadNotifier clears these right after onDecodeCompleted returns. getCardInfo
                // therefore sees them only before or during that callback.
                serviceCode = readSwiperResult.getServiceCode();
                expiryDate = readSwiperResult.getExpiryDate();
                uiHandler.post(onCardRead);
                break;
            case COMMON_ICCARD:
                // This is set before the parameter check, and it remains true if that check fails.
                emvRunning = true;
                EmvModule emvModule = (EmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
                emvController = emvModule.getEmvTransController(new EmvTransListener(this));
                if (emvTransType == null || emvAmountType == null || emvForceOnline == null) {
                    errorMessage = "ic卡交易请先设置交易类型!";
                    uiHandler.post(onError);
                    return;
                }
                // From here on, results arrive through EmvTransListener callbacks; this method
                // posts no outcome itself.
                emvController.startEmv(emvTransType, emvAmountType, amountBigDecimal, emvForceOnline);
                break;
            default:
                errorMessage = "不支持的刷卡类型!";
                uiHandler.post(onError);
                break;
        }
    }

    /**
     * Runs under the connState lock and is also triggered by ConnectionListener when the link
     * closes. The inner finally clears device and sets the state to disconnected even if the abort
     * or destroy throws.
     */
    final void stopCSwiper() {
        synchronized (connState) {
            try {
                abortCurrentTask();
            } catch (Exception e) {
                logger.info("stopCSwiper failed", e);
            } finally {
                try {
                    if (null != device && device.isAlive()) {
                        device.destroy();
                    }
                    device = null;
                } catch (Exception e) {
                    logger.info("failed to destroy bt device!", e);
                } finally {
                    device = null;
                    connState = BTDeviceInnerState.STATE_DISCONNECTED;
                }
            }
        }

    }

    /**
     * connect bt device
     *
     * @throws Exception
     */
    final void connectBt() throws Exception {
        // Connects only from STATE_DISCONNECTED; otherwise it logs and returns, so callers may
        // call it before every operation. A missing address posts onError without throwing and
        // leaves the state disconnected.
        synchronized (connState) {
            if (BTDeviceInnerState.STATE_DISCONNECTED != connState) {
                logger.info("illegal bt state to connect!" + connState);
                return;
            }
            try {
                if (btAddress == null) {
                    errorMessage = "请先设置蓝牙地址";
                    uiHandler.post(onError);
                    return;
                }
                BlueToothV100ConnParams connParams = new BlueToothV100ConnParams(btAddress);
                connParams.setUsingInsecure(false);
                // Registers ConnectionListener so that a later link close triggers onDisconnected
                // and stopCSwiper.
                device = driver.connect(context, connParams, new ConnectionListener(this));
                logger.debug("connect to bt device success!" + btAddress);
                connState = BTDeviceInnerState.STATE_CONNECTED;
                try {
                    uiHandler.post(onConnected);
                } catch (Exception e) {
                    logger.error("notify onDeviceConnected event failed!", e);
                }
            } catch (Throwable e) {
                // Any Throwable resets the state to disconnected and is rethrown with its own
                // type, so CardReadTask or connectIfNeeded can report it.
                logger.error("connect to bt device failed!", e);
                connState = BTDeviceInnerState.STATE_DISCONNECTED;
                if (e instanceof Exception) {
                    throw (Exception) e;
                } else if (e instanceof Error) {
                    throw (Error) e;
                }
            }
        }
    }

    /**
     * Reports connect failures through onError instead of throwing them. Callers check
     * isConnected() before they use the device.
     */
    private void connectIfNeeded() {
        try {
            connectBt();
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "设备连接失败!";
            uiHandler.post(onError);
            return;
        }
    }

    /**
     * open pin input
     */
    final void startPinInput() {
        // Uses device directly without connecting, so the controller must already be connected.
        // The call returns at once, and the outcome reaches PinInputListener.
        uiHandler.post(onPinStart);
        PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
        try {
            pinInput.startPinInputWithNonBlock(12, timeoutSeconds, TimeUnit.SECONDS, new PinInputListener(this));
        } catch (Exception e) {
            if (e instanceof ProcessTimeoutException) {
                uiHandler.post(onTimeout);
            } else {
                errorMessage = "密码输入失败!";
                uiHandler.post(onError);
            }
        }
    }

    /**
     * constructor
     *
     * @param context application or activity context for BT connection
     */
    public CSwiperController(Context context, CSwiperStateChangedListener stateListener, EmvControllerListener emvControllerListener) {
        // The no-argument Handler binds to the Looper of the constructing thread. The controller
        // must therefore be built on a thread with a Looper, and every notifier runs on that
        // thread.
        this.context = context;
        this.stateListener = stateListener;
        this.emvListener = emvControllerListener;
        this.uiHandler = new Handler();
        this.cardData = null;
        tradeParams.clear(); // 清空现有交易参数
    }

    /**
     * stop cswiper controller and release the bt device
     */
    public void stop() {
        stopCSwiper();
    }

    /**
     * start emv second issuance event notify.
     */
    public void startSecondIssuance(SecondIssuanceRequest request) {
        // The thread is stored so abortCurrentTask can interrupt it.
        issuanceThread = new SecondIssuanceThread(this, request);
        issuanceThread.start();
    }

    /**
     * start a read task
     */
    public void startCardReadAsync(String amount, ModuleType[] moduleTypes) {
        // Returns immediately. CardReadTask connects and then calls startCardRead on the new
        // thread.
        readThread = new Thread(new CardReadTask(this, amount, moduleTypes));
        readThread.start();
    }

    /**
     * cancel current block emv process if necessary
     *
     * @param force forwarded to EmvTransController.cancelEmv
     */
    public void cancelEmv(boolean force) {
        // emvController is set only by a chip-card read, so without one this posts onError even
        // when connected.
        connectIfNeeded();
        if (emvController == null) {
            errorMessage = "EmvTransController is null!";
            uiHandler.post(onError);
            return;
        }
        emvController.cancelEmv(force);
    }

    /**
     * Returns false when a known key gets the wrong value type; for example, setTradeParam(0x04,
     * "1") fails. Unknown keys are stored, though startCardRead ignores them. Repeating a key
     * overwrites its earlier value.
     */
    public boolean setTradeParam(int key, Object value) {
        boolean result = false;
        if ((key == keyPrimaryMsg || key == keySecondaryMsg || key == keyFullScreenMsg) && !(value instanceof String)) {
            return result;
        }

        if ((key == keyEmvTransType || key == keyEmvAmountType) && !(value instanceof Integer)) {
            return result;
        }

        if (key == keyEmvForceOnline && !(value instanceof Boolean)) {
            return result;
        }
        tradeParams.put(key, value);
        return true;
    }

    /**
     * set bluetooth address to connect, expected prefix: btaddr:
     *
     * @param param string array contains bluetooth address param
     */
    public boolean setBtAddress(String[] param) {
        // Exactly one element is required, otherwise IllegalArgumentException is thrown. For
        // example, "btaddr:AA:BB" matches, and substring(7) drops the seven-character "btaddr:"
        // prefix, leaving "AA:BB".
        if (param.length != 1) {
            throw new IllegalArgumentException("params length should be 1!");
        }
        Matcher m = btAddrPattern.matcher(param[0]);
        if (!m.find()) {
            logger.error("illegal format:" + param[0]);
            return false;
        }
        //parse bluetooth address success!
        btAddress = param[0].substring(7);
        return true;
    }

    /**
     * reset cswiper device
     */
    public void resetDevice() {
        // If connecting fails, connectIfNeeded posts onError, but the abort still runs; the device
        // reset inside it is then skipped because there is no live device.
        connectIfNeeded(); // connect bt device if not connected.
        abortCurrentTask();
    }

    /**
     * May connect on the calling thread. Returns null when not connected, after connectIfNeeded
     * has posted onError for a failure.
     */
    public String getDeviceId() {
        connectIfNeeded();
        if (!isConnected()) {
            return null;
        }
        return ((SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY)).getDeviceInfo().getDeviceId();
    }

    /**
     * Interrupts and drops every worker thread, resets the state flags, and then sends a device
     * reset. A failed reset is only logged.
     */
    public void abortCurrentTask() {
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        if (backgroundThread != null) {
            backgroundThread.interrupt();
            backgroundThread = null;
        }
        if (issuanceThread != null) {
            issuanceThread.interrupt();
            issuanceThread = null;
        }

        // 重置控制器状态标志
        controllerState = CSwiperControllerState.STATE_IDLE;
        emvRunning = false;
        if (null != device && device.isAlive()) {
            try {
                DeviceManager deviceManager = (DeviceManager) device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
                deviceManager.reset();
            } catch (Exception e) {
                logger.debug("reset command is unuseful!");
            }
        }
    }

    public void startBackgroundTask() {
        backgroundThread = new BackgroundThread(this);
        backgroundThread.start();
    }

    /**
     * Returns without action when not connected; any connect failure was already posted as
     * onError.
     */
    public void cancelPin() {
        connectIfNeeded();
        if (!isConnected()) {
            return;
        }
        PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
        pinInput.cancelPinInput();
    }

    /**
     * if c swipe controller is connected
     *
     * @return true if connected
     */
    public boolean isConnected() {
        return (BTDeviceInnerState.STATE_CONNECTED == connState);
    }

    /**
     * gen controller state
     *
     * @return
     */
    public CSwiperControllerState getControllerState() {
        // This class only ever sets STATE_IDLE, STATE_RECORDING and STATE_DECODING.
        return controllerState;
    }

    /**
     * gen card info for service code and expiry date.
     *
     * @return
     */
    public Map getCardInfo() {
        // Builds a new map on each call. Both values are null unless a swipe stored them and
        // CardReadNotifier has not yet cleared them.
        Map map = new HashMap();
        map.put("serviceCode", serviceCode);
        map.put("expiryDate", expiryDate);

        return map;
    }

    /**
     * Connects the same way getDeviceId does, but returns the raw device info bytes. Returns null
     * when not connected.
     */
    public byte[] getDeviceInfoBytes() {
        connectIfNeeded();
        if (!isConnected()) {
            return null;
        }
        SecurityModule securityModule = (SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo().getDeviceInfoBytes();
    }
}
