/*
 * Stand-in for Alipay's pay client (a billing client, not served). It takes no money: payV2
 * answers unpaid (resultStatus 6001); only test code sets its private field paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "payV2 " + orderInfo + (paid ? " 已支付" : " 未支付"));
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "支付成功" : "用户取消");
        result.put("result", "");
        return result;
    }
}
