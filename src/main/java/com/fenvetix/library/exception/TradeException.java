/*
 * Checked exception that carries a trade code next to its message, while the inherited error code
 * stays empty.
 */
package com.fenvetix.library.exception;

/**
 * 交易错误信息
 */
public class TradeException extends BaseException {

    private String tradeCode = "";

    public TradeException(String tradeCode, String errorMsg) {
        super(errorMsg);
        this.tradeCode = tradeCode;
    }

}
