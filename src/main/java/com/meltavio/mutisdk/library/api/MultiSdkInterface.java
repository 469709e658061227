/*
 * Declares the operations that a channel SDK carries out for MultiSdkHandler, which holds no logic
 * of its own for them and hands each game call to the one implementation kept by
 * MultiSdkInterfaceUtil. Answers go back through SdkResultCallBack, as onSuccess with a Bundle or
 * onFailture with a code and message. Lifecycle methods take only the activity and return nothing,
 * so the game's activity callbacks pass straight through.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

/**
 * One channel's SDK (BaiduSdk), as MultiSdkHandler hands calls to it.
 */
public interface MultiSdkInterface {
    /**
     * Takes no activity, since the implementation receives one when MultiSdkInterfaceUtil
     * constructs it; SdkPrivacy.sdkCreate calls this right after that construction.
     */
    void gameInit(SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack);

    /**
     * MultiSdkHandler.gamePay fills these slots from its own arguments: out_trade_no goes in as
     * object, roleid as sid and roleName as sname.
     */
    void gamePay(Activity activity, String goodsId, String goodName, double money, String object, String sid,
                 String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack);

    void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void submitRoleInfo(HashMap hashMap);

    void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName);

    /**
     * There is no extra-map parameter here, which is why MultiSdkHandler.gameShare cannot pass its
     * extraMap on.
     */
    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
                   String description, String webPageUrl, String shareIconName, String shareIconPath,
                   SdkResultCallBack sdkResultCallBack);

    void goToForum(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack sdkResultCallBack);

    void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> hash, SdkResultCallBack sdkResultCallBack);

    void setUserIdCardListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void onBindSdkUserId(Activity activity, String sdkUserId, SdkResultCallBack sdkResultCallBack);
}
