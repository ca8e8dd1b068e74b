/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. No payment is
 * made: payV2 answers "6001" (the user cancelled), the order unpaid. Only a test may have the next call answer
 * "9000" (paid), with approveNextPayment(); the stand-in never reports paid by itself.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {
    private static final AtomicBoolean approveNext = new AtomicBoolean();

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call (and that one alone) reports the order paid. */
    public static void approveNextPayment() {
        approveNext.set(true);
    }

    /** The payment result of the order string: resultStatus, result (the order string when paid) and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (approveNext.getAndSet(false)) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
