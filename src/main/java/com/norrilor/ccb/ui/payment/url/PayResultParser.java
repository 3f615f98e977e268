package com.norrilor.ccb.ui.payment.url;

import java.util.Map;

/**
 * Reads the result map that Alipay's PayTask.payV2 returns; resultStatus is its status code,
 * e.g. "9000" for a paid order.
 */
public class PayResultParser {

    private String resultStatus;

    public PayResultParser(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
