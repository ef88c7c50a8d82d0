/*
 * Reports the outcome of one attempt as an HttpEvent, run on its own thread per attempt after
 * sampling by error code. The event takes the domain and body size from the request, the URL,
 * address and timings from the HttpRequestInfo, and the error code and exception name from the
 * shared result.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import com.tencent.beacon.scheduler.core.AppInfo;
import com.tencent.beacon.scheduler.core.report.HttpEventReporter;
import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpRequestInfo;
import com.tencent.beacon.scheduler.util.Logger;
import com.tencent.beacon.scheduler.util.NetworkUtil;
import com.tencent.config.SamplingConfig;

final class RetryRunnable implements Runnable
{
  /**
   * The slot counter after the owner's increment, sent as retryTimes.
   */
  private int retryCount;
  
  private boolean fromScheduler;
  
  private HttpAccessRequest request;
  
  private HttpAccessResult result;
  
  private HttpRequestInfo requestInfo;
  
  /**
   * Used only to reach its scheduler, which must already be set by initScheduler.
   */
  private HttpAccessClientImpl owner;
  
  RetryRunnable(HttpAccessClientImpl owner, HttpAccessRequest request, HttpAccessResult result, int retryCount, HttpRequestInfo requestInfo, boolean fromScheduler) {
    this.owner = owner;
    this.request = request;
    this.result = result;
    this.retryCount = retryCount;
    this.requestInfo = requestInfo;
    this.fromScheduler = fromScheduler;
  }
  
  @Override
  public final void run() {
    boolean shouldReport = true;
    int errorCode = this.result.errorCode;
    SamplingConfig config = this.owner.scheduler.getSamplingConfig();
    // sample the report by the percentage configured for this error code
    if (config != null && config.codeRates != null) {
      Byte percent = config.codeRates.get(errorCode);
      if (percent == null)
        percent = Byte.valueOf(config.defaultRate); 
      // Codes missing from the map use defaultRate. Example: a rate of 20 keeps the event when the
      // random draw times 100 is at most 20, about one attempt in five.
      if (Math.random() * 100.0D > percent.floatValue())
        shouldReport = false; 
    } 
    if (shouldReport && this.request.isReportEnabled()) {
      if (this.result.errorCode != 0 && this.result.errorCode != -4) {
        int failCode = this.result.errorCode;
      } 
      HttpEventReporter.HttpEvent httpEvent = new HttpEventReporter.HttpEvent();
      AppInfo.getAppId();
      AppInfo.getAppVersion();
      AppInfo.getUserId();
      httpEvent.sdkVersion = AppInfo.getSdkVersion();
      AppInfo.getChannelId();
      httpEvent.netType = NetworkUtil.getNetworkType();
      // The APN name goes into the event only when the network type is 1.
      if (httpEvent.netType == 1) {
        httpEvent.apnName = NetworkUtil.getApnName();
      } else {
        NetworkUtil.getApnName();
      } 
      NetworkUtil.getOperatorName();
      httpEvent.domain = this.request.getDomain();
      // String concatenation keeps this from failing when accessIP is null.
      httpEvent.accessIp = "" + this.requestInfo.accessIP;
      httpEvent.networkAvailable = NetworkUtil.isNetworkAvailable() ? 1 : 0;
      httpEvent.errorCode = this.result.errorCode;
      httpEvent.errorDetail = "";
      if (this.result.exception != null)
        httpEvent.exceptionName = this.result.exception.getClass().getSimpleName(); 
      httpEvent.dnsTime = 0;
      httpEvent.connectTime = this.requestInfo.connectTime;
      httpEvent.sendTime = this.requestInfo.sendTime;
      httpEvent.readTime = this.requestInfo.readTime;
      if (this.request.getPostData() != null)
        httpEvent.requestSize = (this.request.getPostData()).length; 
      httpEvent.reportExtra = this.request.getReportExtra();
      httpEvent.url = this.requestInfo.url;
      httpEvent.retryTimes = this.retryCount;
      // 0 when the address came from the scheduler list, 1 for the domain fallback.
      httpEvent.defaultIp = this.fromScheduler ? 0 : 1;
      HttpEventReporter.getInstance();
      HttpEventReporter.report(httpEvent);
      Logger.info("HttpAccessClientImplByHC", "finish report");
    } 
  }
}
