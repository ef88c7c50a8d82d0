/*
 * Fields are package-private and written directly by code in this package. The HttpAccessResponse
 * getters show only the error code, the body as bytes or stream, the jump URL, the exception and
 * the retry index.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpAccessResponse;

import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * The outcome of HttpAccessClientImpl's last attempt at a request.
 */
final class HttpAccessResult implements HttpAccessResponse {

    /**
     * Final and set once; every other field starts at 0 or null until written.
     */
    final HttpAccessRequest request;
    int errorCode;
    int connectTime;
    int readTime;
    int totalTime;
    int retryIndex;
    Exception exception;
    HttpResponse response;
    byte[] data;
    InputStream inputStream;
    String jumpUrl;

    HttpAccessResult(HttpAccessRequest request) {
        this.request = request;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public byte[] getData() {
        return data;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Exception getException() {
        return exception;
    }

    public int getRetryIndex() {
        return retryIndex;
    }
}
