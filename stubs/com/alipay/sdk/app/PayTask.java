// Stand-in for Alipay's cashier SDK (com.alipay.sdk.app.PayTask). No wallet is here, so a payment is
// never made: a well-formed order (key=value&...) comes back cancelled (6001), anything else as an order
// error (4000). Like the real cashier, payV2 blocks and refuses to run on the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("payV2 must not run on the main thread");
        }
        boolean wellFormed = orderInfo != null && orderInfo.matches("[^=&]+=[^&]*(&[^=&]+=[^&]*)*");
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", wellFormed ? "6001" : "4000");
        answer.put("memo", wellFormed ? "用户中途取消" : "订单参数错误");
        answer.put("result", "");
        return answer;
    }
}
