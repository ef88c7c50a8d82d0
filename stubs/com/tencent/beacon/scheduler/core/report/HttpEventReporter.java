/* Stand-in for the access scheduler SDK's HttpEventReporter: reports are kept in reports, where a caller reads them. */
package com.tencent.beacon.scheduler.core.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpEventReporter {

    public static final List<HttpEvent> reports = new CopyOnWriteArrayList<HttpEvent>();

    private static final HttpEventReporter instance = new HttpEventReporter();

    public static HttpEventReporter getInstance() {
        return instance;
    }

    public static void report(HttpEvent event) {
        reports.add(event);
    }

    public static class HttpEvent {
        public String sdkVersion;
        public int netType;
        public String apnName;
        public String domain;
        public String accessIp;
        public int networkAvailable;
        public int errorCode;
        public String errorDetail;
        public String exceptionName;
        public int dnsTime;
        public int connectTime;
        public int sendTime;
        public int readTime;
        public int requestSize;
        public String reportExtra;
        public String url;
        public int retryTimes;
        public int defaultIp;
    }
}
