package com.jaltato.jaltato.tool.alipay;

import java.util.Map;

/**
 * The answer of an Alipay payment (the map PayTask.payV2 returns): resultStatus "9000" means
 * paid, result is the signed text the payment returned.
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
