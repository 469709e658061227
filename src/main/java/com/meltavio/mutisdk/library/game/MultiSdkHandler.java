/*
 * Forwards the game's calls to the channel SDK and looks it up from MultiSdkInterfaceUtil on every
 * call rather than caching it, so a channel made later by SdkPrivacy.sdkCreate is used at once.
 * Some calls never reach the channel: goToMarket starts a store intent itself, queryPayOrder posts
 * to the SDK server, bindingLoginType writes a preference, getGamePublishChannel reads AppUtil and
 * reportData only logs. The shared state is one instance holding the pay-order listener and the
 * two listener pairs kept until setKeptListeners hands them on.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands each SdkHandler call to the channel SDK that MultiSdkInterfaceUtil made. Before there is
 * one, lifecycle calls do nothing, the switch-account and back-to-login listeners are kept for the
 * channel, and other calls with a callback answer onFailture.
 */
public class MultiSdkHandler {
    private static final String TAG = MultiSdkHandler.class.getSimpleName();
    /**
     * Made lazily by getInstance under a class lock, so one handler holds the kept listeners for
     * the whole process.
     */
    private static MultiSdkHandler instance;
    /**
     * Set by setPayOrderListener and read on each gamePay result; a later set replaces the earlier
     * one, and null stops the extra notices.
     */
    private SdkResultCallBack payOrderListener;
    /**
     * Kept together with switchAccountListener only while no channel exists; setKeptListeners
     * clears both after handing them on.
     */
    private Activity switchAccountActivity;
    private SdkResultCallBack switchAccountListener;
    /**
     * Has the same life as switchAccountActivity, but for the back-to-login listener.
     */
    private Activity backToGameLoginActivity;
    private SdkResultCallBack backToGameLoginListener;

    public static MultiSdkHandler getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from making two handlers.
        if (instance == null) {
            synchronized (MultiSdkHandler.class) {
                if (instance == null) {
                    instance = new MultiSdkHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Read fresh each time, so this is null until MultiSdkInterfaceUtil.setMultiSdkInterface runs.
     */
    private MultiSdkInterface channel() {
        return MultiSdkInterfaceUtil.getMultiSdkInterface();
    }

    /**
     * The channel, or null after answering onFailture when none has been made yet.
     */
    private MultiSdkInterface channel(SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel();
        // The callback is invoked directly here, so it must be non-null whenever the channel may
        // still be missing; callers then only need to return on null.
        if (sdk == null) {
            MultiLogUtil.i(TAG, "渠道SDK未初始化");
            // Code 0 is the code of every failure this class raises itself, so callers cannot tell
            // a missing channel from a failed query by code alone.
            sdkResultCallBack.onFailture(0, "SDK未初始化");
        }
        return sdk;
    }

    /**
     * The type stored by bindingLoginType is not read here; selectType reaches the channel exactly
     * as given.
     */
    public void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.gameLogin(activity, selectType, sdkResultCallBack);
        }
    }

    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        // A second call before the channel exists replaces the kept pair, so only the last
        // activity and listener reach the channel.
        MultiSdkInterface sdk = channel();
        if (sdk != null) {
            sdk.setSwitchAccountListener(activity, sdkResultCallBack);
        } else {
            switchAccountActivity = activity;
            switchAccountListener = sdkResultCallBack;
        }
    }

    public void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.changeAccount(activity, sdkResultCallBack);
        }
    }

    /**
     * The pay-order listener, if one is set, hears each result that the caller hears.
     */
    public void gamePay(Activity activity, String goodId, String goodName, double value, String out_trade_no,
                        String roleid, String roleName, int payType, int noLogin,
                        final SdkResultCallBack sdkResultCallBack) {
        // Logs only the goods id and the two flags, not the price or the role.
        MultiLogUtil.i(TAG, "gamePay " + goodId + " payType:" + payType + " noLogin:" + noLogin);
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        // The failure has already been reported by channel(callback), so neither the channel nor
        // the pay-order listener hears anything more.
        if (sdk == null) {
            return;
        }
        sdk.gamePay(activity, goodId, goodName, value, out_trade_no, roleid, roleName, payType, noLogin,
                new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle data) {
                        sdkResultCallBack.onSuccess(data);
                        if (payOrderListener != null) {
                            payOrderListener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        sdkResultCallBack.onFailture(code, msg);
                        if (payOrderListener != null) {
                            payOrderListener.onFailture(code, msg);
                        }
                    }
                });
    }

    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel();
        if (sdk != null) {
            sdk.setBackToGameLoginListener(activity, sdkResultCallBack);
        } else {
            backToGameLoginActivity = activity;
            backToGameLoginListener = sdkResultCallBack;
        }
    }

    /**
     * Hands the listeners kept before the channel existed to the channel that sdkCreate made.
     */
    void setKeptListeners() {
        // Must run after the channel exists, because the setters then forward; without a channel
        // they would store the pair again and the clearing below would drop it.
        if (backToGameLoginListener != null) {
            setBackToGameLoginListener(backToGameLoginActivity, backToGameLoginListener);
        }
        if (switchAccountListener != null) {
            setSwitchAccountListener(switchAccountActivity, switchAccountListener);
        }
        // Clearing stops a later call from handing the same listeners on twice and releases the
        // kept activities.
        backToGameLoginActivity = switchAccountActivity = null;
        backToGameLoginListener = switchAccountListener = null;
    }

    public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.showExitDialog(activity, sdkResultCallBack);
        }
    }

    /**
     * Lifecycle calls made before the channel exists are dropped, not replayed, so the channel
     * misses any onStart or onResume that came before sdkCreate.
     */
    public void onStart(Activity activity) {
        if (channel() != null) {
            channel().onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (channel() != null) {
            channel().onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (channel() != null) {
            channel().onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (channel() != null) {
            channel().onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (channel() != null) {
            channel().onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (channel() != null) {
            channel().onDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (channel() != null) {
            channel().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (channel() != null) {
            channel().onNewIntent(activity, intent);
        }
    }

    public void submitRoleInfo(HashMap params) {
        // The map is logged before the channel check, so every role field lands in the log even
        // when no channel takes it.
        MultiLogUtil.i(TAG, "submitRoleInfo " + params);
        if (channel() != null) {
            channel().submitRoleInfo(params);
        }
    }

    @Deprecated
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime,
                               String zoneId, String zoneName) {
        if (channel() != null) {
            channel().submitRoleInfo(roleId, roleName, roleLevel, roleCTime, zoneId, zoneName);
        }
    }

    /**
     * The channel's share takes no extra map, so extraMap is dropped.
     */
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
                          String description, String webPageUrl, String shareIconName, String shareIconPath,
                          HashMap<String, String> extraMap, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.gameShare(isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl,
                    shareIconName, shareIconPath, sdkResultCallBack);
        }
    }

    /**
     * Reads AppUtil rather than the channel, so it answers before sdkCreate as well.
     */
    public String getGamePublishChannel(Activity activity) {
        return AppUtil.getChannelId(activity);
    }

    public void goToMarket(Activity activity, String productPackageName, SdkResultCallBack sdkResultCallBack) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + productPackageName)));
            sdkResultCallBack.onSuccess(new Bundle());
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles market links; other exceptions reach the
            // caller.
            sdkResultCallBack.onFailture(0, "没有找到应用市场");
        }
    }

    public void goToForum(Activity activity, HashMap<String, String> extendMap, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.goToForum(activity, extendMap, sdkResultCallBack);
        }
    }

    /**
     * Logs at info level under the caller's tag rather than this class's TAG.
     */
    public void gameLogger(String tag, String content) {
        MultiLogUtil.i(tag, content);
    }

    /**
     * Keeps only the callback for gamePay results; a new call replaces the previous listener.
     */
    public void setPayOrderListener(Activity activity, Map<String, String> extendMap, SdkResultCallBack sdkResultCallBack) {
        this.payOrderListener = sdkResultCallBack;
    }

    /**
     * Asks the server for an order (extendMap holds its changeId): state 1 answers onSuccess with
     * the order's fields, anything else onFailture.
     */
    public void queryPayOrder(Activity activity, Map<String, String> extendMap, final SdkResultCallBack sdkResultCallBack) {
        // Every entry becomes a form field in map order; RequestParams.put leaves out any entry
        // with a null key or value.
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : extendMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        // A Handler on the activity's main looper makes the code below run on the UI thread; it
        // treats what 1 as a body in msg.obj and any other value as a network failure.
        AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/pay/query", params, new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    sdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
                    return;
                }
                try {
                    // A body that is not JSON or lacks state or data throws, and the catch reports
                    // the same order-query failure as a state other than 1.
                    JSONObject jsonObj = new JSONObject(msg.obj.toString());
                    if (jsonObj.getInt("state") != 1) {
                        sdkResultCallBack.onFailture(0, "订单查询失败");
                        return;
                    }
                    JSONObject data = jsonObj.getJSONObject("data");
                    Bundle bundle = new Bundle();
                    // Each field of data becomes a string in the Bundle; for example data
                    // {"a":"x","b":"y"} gives a=x and b=y.
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        bundle.putString(key, data.getString(key));
                    }
                    sdkResultCallBack.onSuccess(bundle);
                } catch (Exception e) {
                    sdkResultCallBack.onFailture(0, "订单查询失败");
                }
            }
        });
    }

    @Deprecated
    public void setUserIdCardListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.setUserIdCardListener(activity, sdkResultCallBack);
        }
    }

    public void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> extendMap, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.goToUserIdCardInputDialog(activity, extendMap, sdkResultCallBack);
        }
    }

    public void onBindSdkUserId(Activity activity, String userid, SdkResultCallBack sdkResultCallBack) {
        MultiSdkInterface sdk = channel(sdkResultCallBack);
        if (sdk != null) {
            sdk.onBindSdkUserId(activity, userid, sdkResultCallBack);
        }
    }

    /**
     * Stores the login type as islogin_type in "mq_islogin_type", which SdkHandler.mqlogin prefers
     * to the type it is given.
     */
    public void bindingLoginType(Activity activity, Integer code, SdkResultCallBack sdkResultCallBack) {
        // Mode 0 is MODE_PRIVATE. apply writes in the background, so the callback fires before the
        // value reaches disk. A null code fails on unboxing before anything is stored.
        activity.getSharedPreferences("mq_islogin_type", 0).edit().putInt("islogin_type", code).apply();
        sdkResultCallBack.onSuccess(new Bundle());
    }

    /**
     * The Baidu channel takes no events, so the event is only logged.
     */
    public void reportData(int eventType, HashMap<String, String> extendMap) {
        MultiLogUtil.i(TAG, "reportData " + eventType + " " + extendMap);
    }
}
