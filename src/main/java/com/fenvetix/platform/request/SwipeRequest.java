/*
 * Builds, without sending, the business-server requests of the card-swipe payment; the caller
 * calls send. Both POST their fields as request parameters to a path under getBaseUrl.
 */
package com.fenvetix.platform.request;

import android.app.Activity;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;

/**
 * The card-swipe payment's requests to the business server.
 */
public class SwipeRequest {

    /**
     * Logs in with the order's credentials; answers the user.
     */
    public static BusinessRequest createLoginRequest(Activity activity, String mobile, String password) {
        // Built on the activity, so if it is a FragmentActivity the progress dialog shows while
        // the request runs.
        BusinessRequest request = new BusinessRequest(activity);
        request.setUrl(Config.getBaseUrl() + "user/login");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        request.getRequestParams().put("mobile", mobile);
        request.getRequestParams().put("password", password);
        return request;
    }

    /**
     * The cashier data of the order named by the template, for the logged-in token.
     */
    public static BusinessRequest createCashierRequest(String templateName, String tokenId) {
        // Built on the Application, which is not a FragmentActivity, so no progress dialog shows;
        // a failure toast still uses it as its context.
        BusinessRequest request = new BusinessRequest(ApplicationEx.getInstance());
        request.setUrl(Config.getBaseUrl() + "trade/cashier");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        request.getRequestParams().put("templateName", templateName);
        request.getRequestParams().put("tokenId", tokenId);
        return request;
    }
}
