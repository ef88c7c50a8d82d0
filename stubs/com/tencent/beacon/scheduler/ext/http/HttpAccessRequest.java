/* Stand-in for the access scheduler SDK's HttpAccessRequest interface. */
package com.tencent.beacon.scheduler.ext.http;

import com.tencent.beacon.scheduler.AccessIP;

import java.util.List;
import java.util.Map;

public interface HttpAccessRequest {

    String getDomain();

    int[] getPorts();

    boolean isMethodGet();

    void setMethodGet(boolean get);

    String getResource();

    void setResource(String resource);

    byte[] getPostData();

    void setPostData(byte[] data);

    int getRetryTimes();

    void setRetryTimes(int retryTimes);

    void setAccessList(List<AccessIP> accessList);

    void addHeader(String name, String value);

    Map<String, String> getHeaders();

    boolean isCancelled();

    void cancel();

    int getConnectTimeout();

    int getReadTimeout();

    boolean isReadToBuffer();

    void setReadToBuffer(boolean readToBuffer);

    int getBufferSize();

    boolean isAutoRedirect();

    void setAutoRedirect(boolean autoRedirect);

    void addRequestInfo(HttpRequestInfo info);

    boolean isReportEnabled();

    String getReportExtra();
}
