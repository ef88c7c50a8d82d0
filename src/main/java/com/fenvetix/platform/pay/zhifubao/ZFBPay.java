/*
 * Runs an Alipay payment off the main thread and turns the result status into the shared JSON
 * result format for PayUtils. pay reads the order string, a worker thread blocks in PayTask.pay,
 * and the result comes back as a message to the handler, which maps it and calls handleResult.
 */
package com.fenvetix.platform.pay.zhifubao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fenvetix.platform.pay.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付类
 */
public class ZFBPay {

    Context context;
    String payUrl = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so ZFBPay
     * must be created on a thread with a looper for results to be delivered there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付结果
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为"9000"时反馈成功，"8000"时 zfbState 为"2"，其余为"1"
                    try{
                        JSONObject jsonObject = new JSONObject();

                        if (TextUtils.equals(resultStatus, "9000")) {
                            jsonObject.put("state", true);
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                jsonObject.put("zfbState", "2");
                            } else {
                                jsonObject.put("zfbState", "1");
                            }
                            jsonObject.put("state", false);
                        }
                        PayUtils.handleResult(jsonObject);
                    }
                    catch(JSONException e){}
                    break;
                }
                // 检查结果
                case 2: {
                    // Concatenation turns a null obj into "null", which also counts as
                    // unsupported; the check-result toast shows in every case.
                    if (!"true".equals(msg.obj + "")) {
                        Toast.makeText(context, "手机不支持支付宝", Toast.LENGTH_SHORT)
                                .show();
                    }
                    Toast.makeText(context, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    public ZFBPay(Context context) {
        this.context = context;
    }

    public void pay(JSONObject data) {
        try {
            // If payurl is missing, the exception is only printed and payUrl stays null, yet the
            // payment thread still starts.
            payUrl = (String) data.get("payurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payUrl);

                // The raw result string travels as obj with what set to 1, the value the handler's
                // result branch expects.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
