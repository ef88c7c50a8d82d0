/*
 * Stand-in for Alipay's PayTask (a billing service, not to be had here). It takes no payment and
 * never calls out: an order answers unpaid (resultStatus 6001, cancelled by the user), an empty one
 * 4000; only a test's own call to answerPaid(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paid;

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * The activity is dropped; Alipay's PayTask uses it to open its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result text: resultStatus={..};memo={..};result={..} */
    public String pay(String orderInfo) {
        String status = orderInfo == null || orderInfo.isEmpty() ? "4000" : paid ? "9000" : "6001";
        String memo = "9000".equals(status) ? "paid" : "4000".equals(status) ? "empty order" : "not paid";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + (orderInfo == null ? "" : orderInfo) + "}";
    }
}
