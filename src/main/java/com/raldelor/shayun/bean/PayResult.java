/*
 * Copies the resultStatus, result and memo entries of an Alipay result map into fields that only
 * the getters expose; nothing sets them afterwards.
 */
package com.raldelor.shayun.bean;

import java.util.Map;

/**
 * Result map of an Alipay payV2 call. resultStatus "9000" means the payment succeeded.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A missing key leaves its field null, and a null map throws NullPointerException on the first
     * get.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
