/*
 * Checked exception that carries a message and an optional error code; the code stays empty unless
 * the two-string constructor or a subclass sets it.
 */
package com.fenvetix.library.exception;

/**
 * 基础异常，定义了异常码等基础信息
 */
public class BaseException extends Exception {

    protected String errorCode = "";

    public BaseException(String errorMsg) {
        super(errorMsg);
    }

    public BaseException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public BaseException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
    }

}
