// Billing stand-in for the Alipay SDK's PayTask (Alipay's app, keys and servers cannot be had here): every
// payment answers unpaid (resultStatus 4000, not 9000), whatever the order string; nothing makes it pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string: the result map has "resultStatus", "result" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付");
        return result;
    }
}
