/*
 * Runs an Alipay payment for an order string prepared elsewhere. init stores the activity,
 * callback, order and loading flag on the single instance, and pay then reads them. Calls must go
 * init then pay, because pay before any init works with null fields.
 */
package com.meltavio.sdk.library.alipay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.Map;

/**
 * Pays an order with Alipay's client.
 */
public class PayExecutor {
    private static final String TAG = PayExecutor.class.getSimpleName();
    private static PayExecutor instance;

    private Activity activity;
    private SdkResultCallBack sdkResultCallBack;
    private String orderInfo;
    private boolean showLoading;

    public static PayExecutor getInstance() {
        if (instance == null) {
            synchronized (PayExecutor.class) {
                if (instance == null) {
                    instance = new PayExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns this so that a caller can chain init(...).pay(); each call replaces all four fields.
     */
    public PayExecutor init(Activity activity, SdkResultCallBack sdkResultCallBack, String orderInfo, boolean showLoading) {
        this.activity = activity;
        this.sdkResultCallBack = sdkResultCallBack;
        this.orderInfo = orderInfo;
        this.showLoading = showLoading;
        return this;
    }

    /**
     * payV2 blocks, so it runs off the UI thread; the answer comes on the UI thread: resultStatus
     * 9000 is paid, anything else is not.
     */
    public void pay() {
        // The fields are copied into finals because the thread reads them after pay returns, when
        // a later init may already have replaced them.
        final Activity activity = this.activity;
        final SdkResultCallBack callBack = this.sdkResultCallBack;
        final String orderInfo = this.orderInfo;
        final boolean showLoading = this.showLoading;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole result map is logged, but only its resultStatus entry decides the
                // answer below.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, showLoading);
                LogUtil.i(TAG, "支付宝支付结果:" + result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Putting the literal first makes a missing resultStatus count as a
                        // failure rather than throw.
                        if ("9000".equals(result.get("resultStatus"))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userPayResult", "支付成功");
                            callBack.onSuccess(bundle);
                        } else {
                            // Every status other than 9000 gives the same code 0 and message, so
                            // the caller cannot tell statuses apart.
                            callBack.onFailture(0, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
