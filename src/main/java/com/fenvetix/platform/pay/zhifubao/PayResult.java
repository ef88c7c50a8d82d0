/*
 * Extracts the resultStatus field from a pay result string.
 */
package com.fenvetix.platform.pay.zhifubao;

/**
 * Alipay's pay result, read from its text: resultStatus={..};memo={..};result={..}
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each ";"-separated part is checked: "resultStatus={42}" gives "42", while a null or
        // unmatched text leaves resultStatus null.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
