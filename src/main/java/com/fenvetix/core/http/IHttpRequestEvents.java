/*
 * Both callbacks do nothing by default, so a caller overriding only onSuccess silently ignores
 * failures.
 */
package com.fenvetix.core.http;

import com.fenvetix.library.exception.BaseException;

/**
 * What a request tells its caller when it ends; subclasses override what they need.
 */
public class IHttpRequestEvents {

    public void onSuccess(HttpRequest httpRequest) {
    }

    public void onFailure(HttpRequest httpRequest, BaseException exception) {
    }
}
