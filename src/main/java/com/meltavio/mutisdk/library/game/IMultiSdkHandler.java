/*
 * Lists what a game calls on the multi-channel SDK: init, login, account switching, pay, lifecycle
 * forwarding, role reports, sharing, store and forum links and the identity-card dialog. Calls
 * that answer later take an SdkResultCallBack. getGamePublishChannel is the one call that returns
 * its answer directly.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * What the game calls on the multi-channel SDK (SdkHandler).
 */
public interface IMultiSdkHandler {
    void gameInit(Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * Matches MultiSdkHandler.changeAcount, which forwards to the channel's changeAccount under
     * that other spelling.
     */
    void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * MultiSdkHandler hands every argument here to the channel unchanged, including payType and
     * noLogin; only the callback is wrapped so a pay-order listener can also hear the result.
     */
    void gamePay(Activity activity, String goodId, String goodName, double value, String out_trade_no,
                 String roleid, String roleName, int payType, int noLogin, SdkResultCallBack sdkResultCallBack);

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

    /**
     * The six-argument form below is marked deprecated and this map form is not, so new role
     * reports belong here.
     */
    void submitRoleInfo(HashMap params);

    @Deprecated
    void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName);

    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
                   String description, String webPageUrl, String shareIconName, String shareIconPath,
                   SdkResultCallBack sdkResultCallBack);

    /**
     * MultiSdkHandler answers this from AppUtil.getChannelId rather than from the channel SDK, so
     * it works before the channel exists.
     */
    String getGamePublishChannel(Activity activity);

    void goToMarket(Activity activity, String productPackageName, SdkResultCallBack sdkResultCallBack);

    void goToForum(Activity activity, HashMap<String, String> extendMap, SdkResultCallBack sdkResultCallBack);

    @Deprecated
    void setUserIdCardListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> extendMap, SdkResultCallBack sdkResultCallBack);

    void onBindSdkUserId(Activity activity, String userid, SdkResultCallBack sdkResultCallBack);
}
