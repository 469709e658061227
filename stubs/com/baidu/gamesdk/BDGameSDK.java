/*
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not served. It keeps one
 * local account: login is a dialog, and the account's uid is made at the first login and kept.
 * Pay takes no money: it answers unpaid (-31); only test code sets its private field paid.
 * The float view's account switch and a session expiry are one static call each. Dialogs and
 * answers to listeners go to the activity's UI thread, whatever thread calls.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";

    private static Activity sActivity;
    private static String loginUid;
    private static String accessToken;
    private static int authenticateState = 0;
    private static boolean paid = false;
    private static IResponse<Void> switchAccountListener;
    private static IResponse<Void> sessionInvalidListener;

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
        sActivity = activity;
        final boolean ready = setting.getAppID() != 0 && !TextUtils.isEmpty(setting.getAppKey());
        Log.i(TAG, "init appID:" + setting.getAppID() + (ready ? " 初始化成功" : " 缺少appID或appKey"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ready ? 0 : -10, ready ? "初始化成功" : "初始化失败", null);
            }
        });
    }

    /**
     * Only logs, unlike the Baidu SDK, which fetches and shows the game's announcement.
     */
    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "getAnnouncementInfo");
    }

    public static void login(final Activity activity, final IResponse<Void> response) {
        sActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("百度账号登录(模拟)")
                        .setCancelable(false)
                        .setMessage("使用百度账号登录游戏?")
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (loginUid == null) {
                                    loginUid = String.valueOf(100000000 + new Random().nextInt(900000000));
                                }
                                accessToken = UUID.randomUUID().toString();
                                Log.i(TAG, "登录成功 uid:" + loginUid);
                                response.onResponse(0, "登录成功", null);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                response.onResponse(-20, "取消登录", null);
                            }
                        })
                        .create().show();
            }
        });
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    /**
     * Answers at once, on the caller's thread, with the value last given to setAuthenticateState
     * (0 until then), and makes no account query; the Baidu SDK looks up the real-name
     * verification of the logged-in account.
     */
    public static void queryLoginUserAuthenticateState(Context context, IResponse<Integer> response) {
        response.onResponse(0, "查询成功", authenticateState);
    }

    public static void pay(Activity activity, final PayOrderInfo orderInfo, String notifyUrl,
                           final IResponse<PayOrderInfo> response) {
        Log.i(TAG, "pay " + orderInfo + (paid ? " 已支付" : " 未支付"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                response.onResponse(paid ? 0 : -31, paid ? "支付成功" : "支付失败", orderInfo);
            }
        });
    }

    public static void gameExit(final Activity activity, final OnGameExitListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("退出游戏")
                        .setCancelable(false)
                        .setMessage("确定要退出游戏吗?")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onGameExit();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            }
        });
    }

    /**
     * Only logs, and no float view appears, unlike the Baidu SDK, which shows its floating
     * toolbar; tests trigger that toolbar's account switch with switchAccountInFloatView.
     */
    public static void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        Log.i(TAG, "closeFloatView");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        sActivity = activity;
        switchAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    /** The player switches account in the float view: the listener hears success (0). */
    public static void switchAccountInFloatView() {
        answer(switchAccountListener, 0, "切换账号成功");
    }

    /** The login session expires: the listener hears 0. */
    public static void expireSession() {
        answer(sessionInvalidListener, 0, "会话失效");
    }

    /** 0 not verified, 1 verified and under age, 2 verified adult. */
    public static void setAuthenticateState(int state) {
        authenticateState = state;
    }

    private static void answer(final IResponse<Void> listener, final int resultCode, final String resultDesc) {
        if (listener == null) {
            return;
        }
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(resultCode, resultDesc, null);
            }
        });
    }
}
