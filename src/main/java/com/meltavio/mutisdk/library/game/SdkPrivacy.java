package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.meltavio.mutisdk.library.api.HandApplication;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;

/**
 * Asks the player to agree to the privacy policy before the channel SDK is made.
 */
public class SdkPrivacy {
    private static final String TAG = SdkPrivacy.class.getSimpleName();
    private static SdkPrivacy instance;

    public static SdkPrivacy getInstance() {
        if (instance == null) {
            synchronized (SdkPrivacy.class) {
                if (instance == null) {
                    instance = new SdkPrivacy();
                }
            }
        }
        return instance;
    }

    /**
     * Agree stores isagreement=yes in "isPrivacy", so later starts skip the dialog, and goes on to
     * sdkCreate. Refuse answers onFailture and makes no channel.
     */
    public void showPrivact(final Activity activity, final String appid, final String appkey,
                            final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "showPrivact");
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setCancelable(false)
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.getSharedPreferences("isPrivacy", 0).edit().putString("isagreement", "yes").apply();
                        sdkCreate(activity, appid, appkey, sdkResultCallBack);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sdkResultCallBack.onFailture(0, "您需要同意用户协议和隐私政策才能进入游戏");
                    }
                })
                .create().show();
    }

    /**
     * Runs the application's setup that waited for the agreement, then makes the channel SDK,
     * initialises it and hands it the listeners that the game set before it existed.
     */
    public void sdkCreate(Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "sdkCreate");
        Application application = activity.getApplication();
        if (application instanceof HandApplication) {
            ((HandApplication) application).onCreate(activity);
        }
        MultiSdkInterfaceUtil.setMultiSdkInterface(activity, appid, appkey);
        MultiSdkInterfaceUtil.getMultiSdkInterface().gameInit(sdkResultCallBack);
        MultiSdkHandler.getInstance().setKeptListeners();
    }
}
