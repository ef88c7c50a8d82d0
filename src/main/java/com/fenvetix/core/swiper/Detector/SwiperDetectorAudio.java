/*
 * Tracks whether a wired headset with a microphone is plugged in by listening for
 * ACTION_HEADSET_PLUG broadcasts between start and stop. onReceive updates headsetMicPresent and
 * then posts a message to a Handler, and handleMessage turns that message into onDetected or
 * onRemoved. Handler(callback) binds to the Looper of the constructing thread, so the listener
 * runs there. The listener must be set before start.
 */
package com.fenvetix.core.swiper.Detector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.fenvetix.core.swiper.SwiperDefine.SwiperPortType;

public class SwiperDetectorAudio extends SwiperDetector implements Handler.Callback {

    // member variables

    private boolean registered;
    private boolean stopped;
    private Context context;
    private boolean headsetMicPresent = false;
    private Handler handler;
    private SwiperDetectorListener listener;

    // constructor

    public SwiperDetectorAudio(Context context) {
        this.stopped = false;
        this.handler = new Handler(this);
        this.context = context;
    }

    @Override
    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        this.context.registerReceiver(this, filter);
        this.stopped = false;
        this.registered	= true;
    }

    @Override
    public void stop() {
        // unregisterReceiver throws when the receiver is not registered, so the catch lets stop be
        // called before start or called twice.
        try { this.context.unregisterReceiver(this); } catch (Exception e) { }
        this.stopped = true;
        this.registered = false;
    }

    @Override
    public boolean isDevicePresent() {
        return headsetMicPresent;
    }

    @Override
    public SwiperPortType getPortType() {
        return SwiperPortType.TYPE_AUDIO;
    }

    @Override
    public void setListener(SwiperDetectorListener listener) {
        this.listener = listener;
    }

    // implement as BroadcastReceiver

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            int state = intent.getIntExtra("state", 0);
            int microphone = intent.getIntExtra("microphone", 0);

            // Present only when state is 1 and the microphone extra is nonzero. For example,
            // state=1 with microphone=0 (headphones without a mic) gives false, unplugging (state
            // 0) gives false, and a missing extra defaults to 0.
            if (state == 0x1) {
                if (microphone == 0x0){
                    headsetMicPresent = false;
                } else {
                    headsetMicPresent = true;
                }
            } else {
                headsetMicPresent = false;
            }

            notifyState();
        }
    }

    private void notifyState() {
        // After stop the flag still updates, but no event is posted.
        if (stopped || handler == null) return;

        Message msg = handler.obtainMessage();
        msg.obj = SwiperPortType.TYPE_AUDIO;

        if (headsetMicPresent) {
            msg.what = 201; // device online
        } else {
            msg.what = 202; // device offline
        }

        // Posting instead of calling the listener directly delivers the event on the handler's
        // Looper thread.
        handler.sendMessage(msg);
    }

    // implement as android.os.Handler.Callback

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 201:
                listener.onDetected(this);
                break;

            case 202:
                listener.onRemoved(this);
                break;

            default:
                break;
        }

        // Returning true marks every message as handled, known code or not.
        return true;
    }

}
