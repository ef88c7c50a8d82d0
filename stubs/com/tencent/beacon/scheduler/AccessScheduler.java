/*
 * Stand-in for the access scheduler SDK's AccessScheduler (that SDK can't be had here). Its
 * setting is the list that initScheduler is given: each AccessIP there is an address to try for
 * any domain, and a SamplingConfig there gives the report sampling rates.
 */
package com.tencent.beacon.scheduler;

import com.tencent.config.SamplingConfig;

import java.util.ArrayList;
import java.util.List;

public class AccessScheduler {

    private final List<AccessIP> accessIPs = new ArrayList<AccessIP>();
    private SamplingConfig samplingConfig;

    public synchronized void setDomainList(List list) {
        accessIPs.clear();
        samplingConfig = null;
        if (list == null) {
            return;
        }
        for (Object item : list) {
            if (item instanceof AccessIP) {
                accessIPs.add((AccessIP) item);
            } else if (item instanceof SamplingConfig) {
                samplingConfig = (SamplingConfig) item;
            }
        }
    }

    public synchronized List<AccessIP> getAccessIPList(String domain) {
        return new ArrayList<AccessIP>(accessIPs);
    }

    public synchronized SamplingConfig getSamplingConfig() {
        return samplingConfig;
    }
}
