/* Stand-in for the access scheduler SDK's HttpAccessResponse: what a caller reads of an answer. */
package com.tencent.beacon.scheduler.ext.http;

import java.io.InputStream;

public interface HttpAccessResponse {

    /** 0, an HTTP code, or -1 full buffer, -2 empty, -3/-4 exception with/without network, -5 too many redirects, -6 redirect without location, -7 jump url returned */
    int getErrorCode();

    byte[] getData();

    InputStream getInputStream();

    String getJumpUrl();

    Exception getException();

    int getRetryIndex();
}
