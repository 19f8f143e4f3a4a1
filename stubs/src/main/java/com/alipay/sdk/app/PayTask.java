// Billing stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask) written for this project: it always answers not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Always "6001" (cancelled): no Alipay payment can be made with this build. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不可用");
        return result;
    }
}
