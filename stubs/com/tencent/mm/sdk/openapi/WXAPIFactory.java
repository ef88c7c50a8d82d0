/*
 * Stand-in for WeChat's WXAPIFactory (a billing service, not to be had here): its API keeps the
 * payment requests sent for a registered app id in sentRequests and pays nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    public static final List<PayReq> sentRequests = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            public boolean registerApp(String id) {
                registered = id;
                return id != null && id.equals(appId);
            }

            // This stub only records the request in sentRequests and opens nothing, unlike
            // WeChat's IWXAPI, which passes it to the installed WeChat app.
            public boolean sendReq(PayReq req) {
                if (registered == null || !registered.equals(req.appId)) {
                    return false;
                }
                sentRequests.add(req);
                return true;
            }
        };
    }
}
