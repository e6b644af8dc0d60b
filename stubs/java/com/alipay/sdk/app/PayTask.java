// Plain stand-in of the Alipay billing service: no payment is ever made.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an Alipay payment of a server-signed order string. No payment can be made here, so the
 * answer is unpaid ("4000", payment failed) unless a test says otherwise.
 */
public class PayTask {
    /** Tests only: the resultStatus the next payV2 answers with ("9000" = paid). */
    public static String nextResultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
