/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app) and the Alipay service behind it, which no
 * registry serves. No payment is made: payV2 answers "6001" (the user cancelled), the order unpaid. Only a test may
 * have the next call answer "9000" (paid), with approveNextPayment(); the stand-in never reports paid by itself.
 * A paid order is first reported as Alipay's server does: its notify_url gets out_trade_no, total_amount,
 * trade_status and app_id.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
            notifyPaid(orderInfo);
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

    /** Posts the trade-success notify of the order string to its notify_url, if it has one. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (!order.containsKey("notify_url") || !order.containsKey("biz_content")) return;
        JsonObject biz = new JsonParser().parse(order.get("biz_content")).getAsJsonObject();
        // The notify carries only these four fields and no sign or sign_type, unlike Alipay's
        // notify, which is signed and carries more fields.
        String form = "out_trade_no=" + URLEncoder.encode(biz.get("out_trade_no").getAsString(), StandardCharsets.UTF_8)
                + "&total_amount=" + URLEncoder.encode(biz.get("total_amount").getAsString(), StandardCharsets.UTF_8)
                + "&trade_status=TRADE_SUCCESS&app_id=" + URLEncoder.encode(order.getOrDefault("app_id", ""), StandardCharsets.UTF_8);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().close();
        } catch (IOException e) {
            throw new IllegalStateException("notify_url not reached", e);
        }
    }
}
