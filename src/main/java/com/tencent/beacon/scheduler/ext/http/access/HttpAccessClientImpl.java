/*
 * Sends one HTTP GET or POST through Apache HttpClient, walking a list of access addresses with
 * retries, redirect handling and a report per attempt. createHttpPostRequest builds the request,
 * doRequest times sendWithRetry, and sendWithRetry builds the address list from scheduler entries
 * for the domain plus the domain itself on each port. It then loops over attempts that all reuse
 * one HttpAccessResult. Each attempt makes its own client and maps the HTTP status or exception to
 * an error code; its finally block advances the retry slot, records an HttpRequestInfo and starts
 * a RetryRunnable. RetryRunnable reads sampling settings through the scheduler field, which only
 * initScheduler assigns, so initScheduler must succeed before requests are sent.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.beacon.scheduler.AccessIP;
import com.tencent.beacon.scheduler.AccessScheduler;
import com.tencent.beacon.scheduler.SchedulerFactory;
import com.tencent.beacon.scheduler.common.ContextHolder;
import com.tencent.beacon.scheduler.core.AppInfo;
import com.tencent.beacon.scheduler.core.report.ReportManager;
import com.tencent.beacon.scheduler.exception.SchedulerInitException;
import com.tencent.beacon.scheduler.ext.http.HttpAccessClient;
import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpAccessResponse;
import com.tencent.beacon.scheduler.ext.http.HttpRequestInfo;
import com.tencent.beacon.scheduler.ext.http.exception.AccessRequestCreateException;
import com.tencent.beacon.scheduler.util.Logger;
import com.tencent.beacon.scheduler.util.NetworkUtil;

import java.io.InputStream;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * HttpAccess客户端实例
 * 
 */
public final class HttpAccessClientImpl implements HttpAccessClient
{
  /**
   * Set only by initScheduler and read by RetryRunnable; sendWithRetry gets its own scheduler from
   * SchedulerFactory instead of using this field.
   */
  AccessScheduler scheduler;

  /**
   * Ports may be null here; sendWithRetry then falls back to the domain on port 80.
   */
  private static HttpAccessRequest createRequest(boolean isGet, String domain, int[] ports, String res, byte[] data)
  {
    HttpAccessRequest httpRequest = new HttpAccessRequestImpl(domain, ports);
    httpRequest.setMethodGet(isGet);
    httpRequest.setResource(res);
    httpRequest.setPostData(data);
    return httpRequest;
  }

  /**
   * Returns null whenever cancellation is seen, otherwise the result of the last attempt made;
   * errorCode 0 means success.
   */
  private HttpAccessResult sendWithRetry(HttpAccessRequest request)
  {
    AccessScheduler accessScheduler = null;
    try {
      // If creation throws, accessScheduler stays null and the list holds only the domain entries
      // added below.
      accessScheduler = SchedulerFactory.createScheduler(AppInfo.getContext(), AppInfo.getAppId(), AppInfo.getAppKey(), AppInfo.getChannelId());
    } catch (SchedulerInitException e) {
      e.printStackTrace();
    } 
    List<AccessIP> accessList = new ArrayList<AccessIP>();
    // Counts the scheduler entries at the front of the list; an attempt whose index is below this
    // is reported as coming from the scheduler.
    int schedulerIpNum = 0;
    if (accessScheduler != null) {
      Logger.info("HttpAccessClientImplByHC", "got accessScheduler");
      List<AccessIP> schedulerList = accessScheduler.getAccessIPList(request.getDomain());
      if (schedulerList != null && schedulerList.size() > 0) {
        accessList.addAll(schedulerList);
        schedulerIpNum = schedulerList.size();
        Logger.debug("HttpAccessClientImplByHC", "got access ip list num:" + schedulerIpNum + ",domain:" + request.getDomain());
      } else {
        Logger.debug("HttpAccessClientImplByHC", "no access ip list for domain:" + request.getDomain());
      } 
    } else {
      Logger.warn("HttpAccessClientImplByHC", "no accessScheduler");
    } 
    // the domain itself is put in at the retry-times position as a fallback
    int[] ports = request.getPorts();
    if (ports != null && ports.length > 0) {
      for (int port : ports) {
        AccessIP accessIp = new AccessIP(request.getDomain(), port);
        // Example: 5 scheduler IPs, retryTimes 2, ports {80, 8080}: both inserts go to index 2,
        // giving ip0, ip1, domain:8080, domain:80, ip2, ip3, ip4. With only 1 scheduler IP the
        // size never exceeds 2, so both are appended.
        if (accessList.size() > request.getRetryTimes()) {
          accessList.add(request.getRetryTimes(), accessIp);
        } else {
          accessList.add(accessIp);
        } 
      } 
    } else {
      AccessIP accessIp = new AccessIP(request.getDomain(), 80);
      if (accessList.size() > request.getRetryTimes()) {
        accessList.add(request.getRetryTimes(), accessIp);
      } else {
        accessList.add(accessIp);
      } 
    } 
    request.setAccessList(accessList);
    for (AccessIP ip : accessList)
      Logger.debug("HttpAccessClientImplByHC", "accessList:" + ip); 
    // The URL host may be a scheduler address rather than the domain, so these headers carry the
    // domain itself.
    request.addHeader("Host", request.getDomain());
    request.addHeader("x-tx-host", request.getDomain());
    request.addHeader("Halley-ua", "sdk" + AppInfo.getSdkVersion());
    // One result object serves every attempt; the per-attempt fields are cleared at the top of the
    // loop.
    HttpAccessResult result = new HttpAccessResult(request);
    String jumpLocation = null;
    int redirectCount = 0;
    // At least one domain entry is always added above, so this is never 0 and the modulo below
    // cannot divide by zero.
    int ipCount = accessList.size();
    int retry = 0;
    // Gives retryTimes + 2 retry slots; redirects that are followed do not use up a slot.
    while (retry <= request.getRetryTimes() + 1) {
      if (request.isCancelled()) {
        Logger.warn("HttpAccessClientImplByHC", "request is cancel.");
        return null;
      } 
      result.errorCode = 0;
      result.connectTime = 0;
      result.exception = null;
      result.readTime = 0;
      result.response = null;
      result.data = null;
      result.retryIndex = retry;
      HttpRequestInfo requestInfo = new HttpRequestInfo();
      DefaultHttpClient client = null;
      boolean fromScheduler = false;
      try {
        // Example: 3 addresses and retryTimes 2 give slots 0 to 3, visiting indexes 0, 1, 2, 0.
        int accessListIndex = retry % ipCount;
        if (accessListIndex < schedulerIpNum)
          fromScheduler = true; 
        AccessIP accessIP = accessList.get(accessListIndex);
        requestInfo.accessIP = accessIP;
        String url = null;
        if (TextUtils.isEmpty(jumpLocation)) {
          // A host that already carries the scheme is used as is; the port is always appended.
          if (accessIP.getHost().toLowerCase().startsWith("http://")) {
            url = accessIP.getHost() + ":" + accessIP.getPort();
          } else {
            url = "http://" + accessIP.getHost() + ":" + accessIP.getPort();
          } 
          String path = request.getResource();
          // Joins the path with exactly one slash; an empty resource leaves just host and port.
          if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("/")) {
              url = url + path;
            } else {
              url = url + "/" + path;
            } 
          } 
          requestInfo.isJump = false;
        } else {
          requestInfo.isJump = true;
          url = jumpLocation;
          // a jump url is followed once; the response may give a new one
          jumpLocation = null;
        } 
        requestInfo.url = url;
        Logger.debug("HttpAccessClientImplByHC", "retry:" + retry + ",url:" + requestInfo.url + ",isJump:" + requestInfo.isJump + ",accessIP:" + requestInfo.accessIP);
        int connectTimeout = request.getConnectTimeout();
        int readTimeout = request.getReadTimeout();
        Log.d("HttpAccessClientImplByHC", "try createHttpClient... connectTimeout:" + connectTimeout + ",readTimeout:" + readTimeout);
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, readTimeout);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // Redirects are turned off in the client so the 3xx cases below can count each hop and
        // honour isAutoRedirect.
        HttpClientParams.setRedirecting(params, false);
        client = new DefaultHttpClient(params);
        NetworkUtil.setProxy(client);
        HttpUriRequest httpRequest;
        if (request.isMethodGet()) {
          httpRequest = new HttpGet(url);
        } else {
          httpRequest = new HttpPost(url);
        } 
        Map<String, String> headerMap = request.getHeaders();
        // X-Online-Host is set only inside this branch, so it is omitted when the header map is
        // empty.
        if (headerMap != null && headerMap.size() > 0) {
          for (String key : headerMap.keySet())
            httpRequest.setHeader(key, headerMap.get(key)); 
          httpRequest.setHeader("X-Online-Host", request.getDomain() + ":" + accessIP.getPort());
        } 
        if (!request.isMethodGet()) {
          byte[] postData = request.getPostData();
          // A null or empty body sends the POST with no entity.
          if (postData != null && postData.length > 0) {
            HttpPost httpPost = (HttpPost)httpRequest;
            httpPost.setEntity(new ByteArrayEntity(postData));
          } 
        } 
        // The measured time covers the whole execute call up to the response headers, not only the
        // connect.
        long beginTime = System.currentTimeMillis();
        HttpResponse response = client.execute(httpRequest);
        result.connectTime = (int)(System.currentTimeMillis() - beginTime);
        Logger.debug("HttpAccessClientImplByHC", "connectTime:" + result.connectTime);
        int httpCode = response.getStatusLine().getStatusCode();
        result.response = response;
        requestInfo.connectTime = result.connectTime;
        requestInfo.sendTime = 0;
        switch (httpCode) {
          case 200:
            InputStream inStr = response.getEntity().getContent();
            if (request.isReadToBuffer()) {
              int buffSize = request.getBufferSize();
              byte[] receiveBuffer = new byte[buffSize];
              int bytesRead = 0;
              int len = 0;
              long readBegin = System.currentTimeMillis();
              // Stops when the buffer is full or the stream ends; a partial read advances the
              // offset so nothing is overwritten.
              while (bytesRead < buffSize && (
                len = inStr.read(receiveBuffer, bytesRead, buffSize - bytesRead)) != -1)
                bytesRead += len; 
              result.readTime = (int)(System.currentTimeMillis() - readBegin);
              requestInfo.readTime = result.readTime;
              Logger.debug("HttpAccessClientImplByHC", "readTime:" + result.readTime + ", readLen:" + bytesRead + ", buffSize:" + buffSize);
              // A full buffer gives -1 because further bytes cannot be ruled out, even for a body
              // of exactly bufferSize bytes; an empty body gives -2. Example: bufferSize 1024 and
              // 300 bytes read give a 300-byte data array and code 0.
              if (bytesRead >= buffSize) {
                result.errorCode = -1;
              } else if (bytesRead == 0) {
                result.errorCode = -2;
              } else {
                result.errorCode = 0;
                result.data = new byte[bytesRead];
                System.arraycopy(receiveBuffer, 0, result.data, 0, bytesRead);
              } 
              try {
                inStr.close();
              } catch (Exception ce) {
                ce.printStackTrace();
              } 
            } else {
              Logger.info("HttpAccessClientImplByHC", "not read to buffer, get inputstream...");
              // The caller reads the body from this stream, so the finally block leaves this
              // client's connection open.
              result.inputStream = inStr;
              result.errorCode = 0;
            } 
            // A -1 or -2 from the buffered read falls through to break and so uses up a retry
            // slot.
            if (result.errorCode == 0)
              return request.isCancelled() ? null : result; 
            break;
          case 301:
          case 302:
          case 303:
          case 307:
            Header httpHeader = response.getFirstHeader("location");
            if (httpHeader != null) {
              jumpLocation = httpHeader.getValue();
              Logger.info("HttpAccessClientImplByHC", "jumpUrl:" + jumpLocation);
            } else {
              Logger.warn("HttpAccessClientImplByHC", "no locationHeader");
            } 
            if (!TextUtils.isEmpty(jumpLocation)) {
              // With auto redirect on, jumpLocation stays set, so the finally block keeps the same
              // slot and the next pass requests that URL.
              if (!request.isAutoRedirect()) {
                Logger.info("HttpAccessClientImplByHC", "no auto redirection, return jump url");
                result.errorCode = -7;
                result.jumpUrl = jumpLocation;
                return request.isCancelled() ? null : result;
              } 
            } else {
              // A redirect without a usable location counts as a failed slot with code -6.
              jumpLocation = null;
              result.errorCode = -6;
            } 
            break;
          case 408:
          case 502:
          case 503:
          case 504:
            // These codes wait 3 seconds before the next slot, even when no slot is left.
            result.errorCode = httpCode;
            Logger.info("HttpAccessClientImplByHC", "sleep 3s for http code:" + httpCode);
            try {
              Thread.sleep(3000L);
            } catch (Exception exception) {}
            break;
          default:
            // Any other status, such as 404, becomes the error code and the next slot is tried.
            result.errorCode = httpCode;
            break;
        } 
      } catch (Exception e) {
        Logger.logException("HttpAccessClientImplByHC", "exception...", e);
        requestInfo.exceptionName = e.getClass().getSimpleName();
        result.exception = e;
        // -3 when the network is up, -4 when it is down.
        if (NetworkUtil.isNetworkAvailable()) {
          result.errorCode = -3;
        } else {
          result.errorCode = -4;
        } 
        // The 3-second wait applies only to these connection errors and only while retry <
        // retryTimes, so the last two slots never wait.
        if (retry < request.getRetryTimes() && (e instanceof UnknownHostException || e instanceof HttpHostConnectException || e instanceof SocketException))
          try {
            Thread.sleep(3000L);
          } catch (Exception exception) {} 
      } finally {
        // a pending jump keeps the same retry slot, but at most 6 times in a row
        if (TextUtils.isEmpty(jumpLocation)) {
          retry++;
          redirectCount = 0;
        } else {
          redirectCount++;
          // A seventh pending jump in a row ends the slot with code -5: one direct request and six
          // followed jumps were already made.
          if (redirectCount > 6) {
            retry++;
            jumpLocation = null;
            redirectCount = 0;
            result.errorCode = -5;
          } 
        } 
        requestInfo.errorCode = result.errorCode;
        request.addRequestInfo(requestInfo);
        // Each attempt gets its own report thread; the retry passed is the value after the
        // increment above, so a first attempt without a pending jump reports 1.
        Thread reportThread = new Thread(new RetryRunnable(this, request, result, retry, requestInfo, fromScheduler));
        reportThread.start();
        // The connection is kept open only when a stream was handed over successfully and the
        // request was not cancelled; a redirect being followed is not such a stream.
        if (client != null)
          if (request.isCancelled() || request.isReadToBuffer())
            client.getConnectionManager().shutdown();
          else if (result.errorCode != 0 || !TextUtils.isEmpty(jumpLocation))
            client.getConnectionManager().shutdown();  
      } 
    } 
    // After the loop the result holds the error code of the last attempt.
    if (request.isCancelled())
      return null; 
    return result;
  }
  
  @Override
  public final HttpAccessRequest createHttpPostRequest(String domainName, int[] hostPorts, String resource, byte[] data) throws AccessRequestCreateException {
    Logger.info("HttpAccessClientImplByHC", "createHttpPostRequest...domain:" + domainName + ",ports:" + hostPorts + ",res:" + resource);
    // Only the domain is checked; null ports, resource or data are accepted.
    if (TextUtils.isEmpty(domainName))
      throw new AccessRequestCreateException("domain is empty."); 
    return createRequest(false, domainName, hostPorts, resource, data);
  }
  
  @Override
  public final HttpAccessResponse doRequest(HttpAccessRequest request) {
    Logger.info("HttpAccessClientImplByHC", "doRequest...");
    long beginTime = System.currentTimeMillis();
    HttpAccessResult result = sendWithRetry(request);
    long endTime = System.currentTimeMillis();
    if (result != null)
      result.totalTime = (int)(endTime - beginTime); 
    return result;
  }
  
  @Override
  public final AccessScheduler initScheduler(Context context, String appId, String appKey, String channelId, List list) throws SchedulerInitException {
    AccessScheduler httpScheduler = SchedulerFactory.createScheduler(context, appId, appKey, channelId);
    if (ContextHolder.getInstance() == null)
      ContextHolder.init(context); 
    ReportManager.init();
    if (httpScheduler != null) {
      this.scheduler = httpScheduler;
      httpScheduler.setDomainList(list);
    } 
    return httpScheduler;
  }
}
