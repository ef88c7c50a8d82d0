/*
 * Stand-in for the access scheduler SDK's SchedulerFactory: one scheduler per app id, and the app's
 * details kept in AppInfo.
 */
package com.tencent.beacon.scheduler;

import android.content.Context;

import com.tencent.beacon.scheduler.core.AppInfo;
import com.tencent.beacon.scheduler.exception.SchedulerInitException;

import java.util.HashMap;
import java.util.Map;

public class SchedulerFactory {

    private static final Map<String, AccessScheduler> schedulers = new HashMap<String, AccessScheduler>();

    public static synchronized AccessScheduler createScheduler(Context context, String appId, String appKey, String channelId)
            throws SchedulerInitException {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new SchedulerInitException("context and app id are required");
        }
        AppInfo.set(context, appId, appKey, channelId);
        AccessScheduler scheduler = schedulers.get(appId);
        if (scheduler == null) {
            scheduler = new AccessScheduler();
            schedulers.put(appId, scheduler);
        }
        return scheduler;
    }
}
