/*
 * Wraps the value of retData unchanged, which may be a JSON object, an array, a plain value or
 * null.
 */
package com.fenvetix.core.http;

/**
 * A request's answer: the "retData" part of the server's reply.
 */
public class HttpResponse {

    private final Object resultData;

    public HttpResponse(Object resultData) {
        this.resultData = resultData;
    }

    public Object getResultData() {
        return resultData;
    }
}
