/*
 * A caller sets the address, method, params and events, then execute sends the request with a new
 * AsyncHttpClient, POST unless GET was chosen. The reply is parsed on the main looper and every
 * outcome goes through onResult to the events. A success stores retData in response before
 * onSuccess runs, so the callback reads it through getResponse.
 */
package com.fenvetix.core.http;

import android.os.Looper;

import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.exception.HttpException;
import com.fenvetix.library.net.HttpRequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One HTTP request to the business server. It answers {"retCode", "retMsg", "retData"}: retCode
 * "000000" is success, any other is a business error; the outcome reaches the events on the main
 * thread.
 */
public class HttpRequest {

    public enum RequestMethod {
        GET, POST
    }

    private String url;
    private RequestMethod requestMethod = RequestMethod.POST;
    private final HttpRequestParams requestParams = new HttpRequestParams();
    private IHttpRequestEvents requestEvents;
    private HttpResponse response;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public HttpRequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestEvents(IHttpRequestEvents requestEvents) {
        this.requestEvents = requestEvents;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public void execute() {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    // The body is read as UTF-8 JSON: {"retCode":"000000","retData":{...}} stores
                    // that object, while {"retCode":"100","retMsg":"bad"} fails with
                    // BaseException("100", "bad") and leaves response as it was.
                    JSONObject answer = new JSONObject(new String(body, "UTF-8"));
                    String retCode = answer.optString("retCode");
                    if (!"000000".equals(retCode)) {
                        onResult(new BaseException(retCode, answer.optString("retMsg")));
                        return;
                    }
                    // opt gives null when retData is absent, so a success may carry null data.
                    response = new HttpResponse(answer.opt("retData"));
                    onResult(null);
                } catch (Exception e) {
                    // Catches any failure in this block, including one thrown by the events'
                    // onSuccess, which then also reaches onFailure as an HttpException with an
                    // empty code.
                    onResult(new HttpException(statusCode, "", "unreadable answer", e));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Network errors and non-2xx statuses land here, with the status code also used as
                // the error code text.
                onResult(new HttpException(statusCode, String.valueOf(statusCode), String.valueOf(error), error));
            }
        };
        AsyncHttpClient client = new AsyncHttpClient();
        // The library sends the params in the query for GET and in the body for POST.
        if (requestMethod == RequestMethod.GET) {
            client.get(url, requestParams, handler);
        } else {
            client.post(url, requestParams, handler);
        }
    }

    /**
     * exception is null on success.
     */
    protected void onResult(BaseException exception) {
        // With no events set the outcome is dropped; otherwise exactly one of the two callbacks
        // runs for each outcome.
        if (requestEvents == null) {
            return;
        }
        if (exception == null) {
            requestEvents.onSuccess(this);
        } else {
            requestEvents.onFailure(this, exception);
        }
    }
}
