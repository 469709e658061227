package com.meltavio.mutisdk.library.game;

import android.app.Activity;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.BaiduSdk;
import com.meltavio.sdk.library.utils.AppUtil;

/**
 * Makes the channel SDK of this build, the Baidu channel, and keeps it for MultiSdkHandler.
 */
public class MultiSdkInterfaceUtil {
    private static MultiSdkInterface multiSdkInterface;

    public static void setMultiSdkInterface(Activity activity, String appid, String appkey) {
        AppUtil.setAppid(activity, appid);
        AppUtil.setAppkey(activity, appkey);
        multiSdkInterface = new BaiduSdk(activity);
    }

    /**
     * Null until setMultiSdkInterface has run.
     */
    public static MultiSdkInterface getMultiSdkInterface() {
        return multiSdkInterface;
    }
}
