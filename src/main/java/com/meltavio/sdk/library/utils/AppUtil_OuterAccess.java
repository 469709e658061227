/*
 * Gives code outside the base SDK a narrow set of static pass-throughs: AppUtil's stored settings
 * and device facts, HandUtil's properties reader and MapsUtils' MD5. It also has a form post that
 * turns HttpTool's callback into Handler messages. One shared HmLoginTrace writes failed channel
 * logins to the SDK's log file.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.zenneto.mutisdk.callback.HttpCallback;
import com.zenneto.mutisdk.upload.LogFileUtil;
import com.zenneto.mutisdk.util.HandUtil;
import com.zenneto.mutisdk.util.HttpTool;
import com.zenneto.mutisdk.util.MapsUtils;

import java.util.Properties;

/**
 * What the channel SDKs and the ad SDK use of the base SDK.
 */
public class AppUtil_OuterAccess {
    /**
     * One instance with no fields, handed to every caller of getHmLoginTrace.
     */
    private static final HmLoginTrace hmLoginTrace = new HmLoginTrace();

    /**
     * Posts the form on a background thread. The handler gets what 1 with the response body as
     * obj, or what -1 when the request failed (HttpTool answers "" for any failure).
     */
    public static void doAppHttpClientPost(String url, RequestParams params, final Handler handler) {
        // params.toString() is sent as the body; the tests show it as key=value form text with
        // null values left out, e.g. appId=10013.
        HttpTool.postPlainText(url, params.toString(), new HttpCallback() {
            @Override
            public void onResponse(String json) {
                // TextUtils.isEmpty is true for null as well as "", so a request that succeeds but
                // returns an empty body also reaches the handler as what -1.
                if (TextUtils.isEmpty(json)) {
                    handler.obtainMessage(-1).sendToTarget();
                } else {
                    // The message is handled on the thread of the handler's own looper; the tests
                    // pass a handler on the main looper.
                    handler.obtainMessage(1, json).sendToTarget();
                }
            }
        });
    }

    public static Properties readPropertites(Context context, String fileName) {
        return HandUtil.readPropertites(context, fileName);
    }

    public static String Md5(String text) {
        return MapsUtils.getMd5(text);
    }

    public static String getToken(Context context) {
        return AppUtil.getToken(context);
    }

    public static void setToken(Context context, String token) {
        AppUtil.setToken(context, token);
    }

    public static String getHmAppid(Context context) {
        return AppUtil.getAppid(context);
    }

    public static void setHmAppid(Context context, String appid) {
        AppUtil.setAppid(context, appid);
    }

    public static String getHmAppKey(Context context) {
        return AppUtil.getAppkey(context);
    }

    public static String getChannelId(Context context) {
        return AppUtil.getChannelId(context);
    }

    public static String getDeviceId(Context context) {
        return AppUtil.getDeviceId(context);
    }

    public static String getNewDeviceId(Context context) {
        return AppUtil.getNewDeviceId(context);
    }

    /**
     * Read straight from the same hand_sdk preferences that AppUtil uses, with "" when no nickname
     * was stored.
     */
    public static String getYsdkUserNickName(Context context) {
        return AppUtil.prefs(context).getString("ysdk_user_nickname", "");
    }

    public static HmLoginTrace getHmLoginTrace() {
        return hmLoginTrace;
    }

    /**
     * Keeps a channel login that failed in the SDK's log file.
     */
    public static class HmLoginTrace {
        public void onAfter(Activity activity, String message) {
            // Writes the prefix, the message and a newline; with the message 取消登录 this is the line
            // the log-file test looks for.
            LogFileUtil.getInstance().write2File("渠道登录失败:" + message + "\n", 1);
        }
    }
}
