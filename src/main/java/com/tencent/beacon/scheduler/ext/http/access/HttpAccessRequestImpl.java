/*
 * Holds one request's settings for the client in this package: target domain and ports, method,
 * body, headers, retry count, and the read and redirect flags. Timeouts, buffer size and reporting
 * are fixed. cancel() may be called from another thread, and attempt records are appended under
 * the object's lock.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import com.tencent.beacon.scheduler.AccessIP;
import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpRequestInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request of HttpAccessClientImpl: where it goes, what it sends, how it retries and reads, and
 * what each attempt did.
 */
final class HttpAccessRequestImpl implements HttpAccessRequest {

    private final String domain;
    /**
     * Kept as passed, not copied, so the caller's later changes to the array show through
     * getPorts.
     */
    private final int[] ports;
    /**
     * False by default: a new request isn't GET until setMethodGet(true).
     */
    private boolean methodGet;
    private String resource;
    private byte[] postData;
    private int retryTimes = 2;
    private List<AccessIP> accessList;
    /**
     * Keeps headers in insertion order. Adding a name again replaces its value but keeps its first
     * position, and names are exact keys, so "Host" and "host" are two headers.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * volatile so that a cancel from another thread is seen by an isCancelled check without
     * locking; nothing here ever clears it.
     */
    private volatile boolean cancelled;
    private boolean readToBuffer = true;
    private boolean autoRedirect = true;
    private final List<HttpRequestInfo> requestInfos = new ArrayList<HttpRequestInfo>();

    HttpAccessRequestImpl(String domain, int[] ports) {
        this.domain = domain;
        this.ports = ports;
    }

    public String getDomain() {
        return domain;
    }

    public int[] getPorts() {
        return ports;
    }

    public boolean isMethodGet() {
        return methodGet;
    }

    public void setMethodGet(boolean get) {
        methodGet = get;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public byte[] getPostData() {
        return postData;
    }

    public void setPostData(byte[] data) {
        postData = data;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setAccessList(List<AccessIP> accessList) {
        this.accessList = accessList;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * The live map, not a copy: changes made through it change this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public int getConnectTimeout() {
        // Fixed for every request, with no setter; getReadTimeout is fixed the same way.
        return 10000;
    }

    public int getReadTimeout() {
        return 10000;
    }

    public boolean isReadToBuffer() {
        return readToBuffer;
    }

    public void setReadToBuffer(boolean readToBuffer) {
        this.readToBuffer = readToBuffer;
    }

    public int getBufferSize() {
        // 64 * 1024 = 65536.
        return 64 * 1024;
    }

    public boolean isAutoRedirect() {
        return autoRedirect;
    }

    public void setAutoRedirect(boolean autoRedirect) {
        this.autoRedirect = autoRedirect;
    }

    /**
     * Synchronized so appends from different threads can't corrupt the ArrayList.
     */
    public synchronized void addRequestInfo(HttpRequestInfo info) {
        requestInfos.add(info);
    }

    public boolean isReportEnabled() {
        return true;
    }

    public String getReportExtra() {
        return "";
    }
}
