package com.fenvilin.uking.entity.model;

import java.util.Map;

/**
 * The result map an Alipay payment hands back, read once. resultStatus "9000" means the payment
 * succeeded.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
