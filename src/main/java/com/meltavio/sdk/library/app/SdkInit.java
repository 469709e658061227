package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebPActivity;

/**
 * Entry of the web pay. The activity given here is the one whose package PayWebPActivity takes
 * its resources from.
 */
public class SdkInit {
    private static Activity sdkInitActivity;

    public SdkInit(Activity activity) {
        sdkInitActivity = activity;
    }

    public static Activity getSdkInitActivtiy() {
        return sdkInitActivity;
    }

    /**
     * Opens the web pay screen for the order; the callback hears how the pay ended.
     */
    public void gamePay(Activity activity, String goodName, double money, String object, String sid, String sname,
                        int noLogin, SdkResultCallBack sdkResultCallBack) {
        CPPayData cpPayData = CPPayData.getInstance();
        cpPayData.setGoodName(goodName);
        cpPayData.setMoney(money);
        cpPayData.setUserPayInfo(object);
        cpPayData.setSid(sid);
        cpPayData.setSname(sname);
        cpPayData.setNoLogin(noLogin);
        PayWebPActivity.setGamePayInfoCallBack(sdkResultCallBack);
        activity.startActivity(new Intent(activity, PayWebPActivity.class));
    }
}
