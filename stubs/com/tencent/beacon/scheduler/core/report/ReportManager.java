/* Stand-in for the access scheduler SDK's ReportManager: starting it clears the kept reports. */
package com.tencent.beacon.scheduler.core.report;

public class ReportManager {

    public static void init() {
        HttpEventReporter.reports.clear();
    }
}
