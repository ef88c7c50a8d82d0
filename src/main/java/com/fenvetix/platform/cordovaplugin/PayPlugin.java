/*
 * Routes "pay" and "payResult" actions, matched without regard to case, to the PayUtils helper,
 * and lets other actions fall through to the base plugin. A pay call keeps its callback in the
 * static PayUtils.callbackContext, so the payment result can be answered later, outside this call.
 * payResult wraps a boolean from the page into {"state": ...} and hands it to
 * PayUtils.handleResult.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaActivity;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.pay.PayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:网关支付插件</br>
 */
public class PayPlugin extends CordovaPlugin {
    private CordovaActivity activity;

    /**
     * Description:执行</br>
     * @see CordovaPlugin#execute(String, org.json.JSONArray,
     *      com.fenvetix.core.cordova.cordova.CallbackContext)
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
        throws JSONException {
        boolean isSuccess = false;
        activity = (CordovaActivity)cordova.getActivity();

        if ("pay".equalsIgnoreCase(action)) {
            // Stored before pay runs, so it is already in place when startPay is called; each
            // later pay call replaces it.
            PayUtils.callbackContext = callbackContext;
            isSuccess = pay(args, callbackContext);
        }
        else if ("payResult".equalsIgnoreCase(action)) {
            isSuccess = payResult(args, callbackContext);
        }
        else {
            isSuccess = super.execute(action, args, callbackContext);
        }
        return isSuccess;
    }

    /**
     * Description:调用pay网关</br>
     */
    private boolean pay(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // 支付类型
        String payType = args.getString(0);
        // 支付信息
        String formData = args.getString(1);
        // The second argument is a JSON string, e.g. "{\"amount\":1}"; a malformed string throws
        // JSONException out of execute.
        JSONObject form = new JSONObject(formData);
        PayUtils.startPay(activity, payType, form);
        return true;
    }

    /**
     * Description:处理支付结果</br>
     */
    private boolean payResult(JSONArray args, CallbackContext callbackContext)
        throws JSONException {
        // The first argument must be a boolean or the string "true"/"false"; otherwise
        // JSONException reaches execute's caller before any result is built.
        boolean success = args.getBoolean(0);
        // 支付结果接口
        try {
            JSONObject result = new JSONObject();
            result.put("state", success);
            // 统一处理支付结果方法
            PayUtils.handleResult(result);
        }
        catch (JSONException e) {
        }
        return true;
    }

}
