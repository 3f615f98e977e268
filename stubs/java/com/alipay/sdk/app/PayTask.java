// Stand-in for Alipay's PayTask (com.alipay.sdk.app): a billing service that answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay hands the payment to its own app or web checkout, neither of which is here, so every
 * payment answers "4000" (the order was not paid). Only a test's own call to
 * {@link #setResultStatus} makes it answer another status, such as "9000" (paid).
 */
public class PayTask {

    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Pays the order; returns the result in Alipay's keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading go unused here; Alipay's payV2 sends orderInfo to its
        // checkout.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "支付宝不可用，订单未支付");
        return result;
    }
}
