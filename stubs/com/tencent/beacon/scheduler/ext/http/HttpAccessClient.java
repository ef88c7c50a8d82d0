/* Stand-in for the access scheduler SDK's HttpAccessClient interface. */
package com.tencent.beacon.scheduler.ext.http;

import android.content.Context;

import com.tencent.beacon.scheduler.AccessScheduler;
import com.tencent.beacon.scheduler.exception.SchedulerInitException;
import com.tencent.beacon.scheduler.ext.http.exception.AccessRequestCreateException;

import java.util.List;

public interface HttpAccessClient {

    HttpAccessRequest createHttpPostRequest(String domainName, int[] hostPorts, String resource, byte[] data)
            throws AccessRequestCreateException;

    HttpAccessResponse doRequest(HttpAccessRequest request);

    AccessScheduler initScheduler(Context context, String appId, String appKey, String channelId, List list)
            throws SchedulerInitException;
}
