/* Stand-in for the access scheduler SDK's HttpRequestInfo: what one attempt did. */
package com.tencent.beacon.scheduler.ext.http;

import com.tencent.beacon.scheduler.AccessIP;

public class HttpRequestInfo {
    public AccessIP accessIP;
    public String url;
    public boolean isJump;
    public int connectTime;
    public int sendTime;
    public int readTime;
    public String exceptionName;
    public int errorCode;
}
