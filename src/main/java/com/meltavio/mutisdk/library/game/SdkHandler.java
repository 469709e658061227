/*
 * Process-wide singleton implementing IMultiSdkHandler through which the game's SDK calls pass,
 * mostly by logging and forwarding to the MultiSdkHandler singleton. gameInit reads a stored
 * privacy-agreement flag and either creates the SDK directly through SdkPrivacy or shows the
 * privacy prompt first. The two login paths apply the same early-exit gates (switch-account,
 * new-version, update-in-progress), each reporting failure through the callback, before they
 * delegate. Because there is one instance, fields such as loginCount and addlogin_Type persist
 * across calls and activities.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.DebugController;
import com.zenneto.mutisdk.upload.LogFileUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SdkHandler implements IMultiSdkHandler {
    private static final String TAG = SdkHandler.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static SdkHandler instance = null;
    private Activity activity;
    private MultiSdkInterface sdkapi;
    private int initCount = 0;
    private int loginCount = 0;
    private boolean isPermissonClose = false;
    private boolean hasPermisson = false;
    private int addlogin_Type = 0;
    private String isPrivacy = null;
    private boolean is101 = false;

    private SdkHandler(){

    }


    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both saw null from each creating one.
     */
    public static SdkHandler getInstance() {
        if (instance == null) {
            synchronized (SdkHandler.class) {
                if (instance == null) {
                    instance = new SdkHandler();
                }
            }
        }
        return instance;
    }


    private void init(final Activity activity, String appid, String Appkey) {
        MultiSdkInterfaceUtil.setMultiSdkInterface(activity, appid, Appkey);
    }

    @Override
    public void gameInit(Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack){

        MultiLogUtil.i(TAG, "gameInit");
        // Mode 0 is Context.MODE_PRIVATE. The agreement is kept under key "isagreement", and it
        // defaults to "no" when nothing has been saved yet.
        SharedPreferences update_mark = activity.getSharedPreferences("isPrivacy", 0);
        isPrivacy = update_mark.getString("isagreement", "no");
        // Only the exact string "yes" goes straight to sdkCreate. An absent value or any other
        // value routes through showPrivact with the same arguments.
        if(isPrivacy !=null && isPrivacy.equals("yes")){
            SdkPrivacy.getInstance().sdkCreate(activity, appid, appkey, sdkResultCallBack);
        }else {
            SdkPrivacy.getInstance().showPrivact(activity, appid, appkey,sdkResultCallBack);
        }
    }


    @Override
    public void gameLogin(final Activity activity, final int selectType, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gameLogin1 " + CacheHandler.getInstance().getMegnQu());

        MultiLogUtil.i(TAG, "是否切换账号：" + AppUtil.getSwitchAccount(activity) + " 1:" + CacheHandler.getInstance().isWodebuyu());
        // This gate runs first. When both flags are true, the caller gets ICode._1001 and the
        // switch flag is reset, so the next gameLogin call gets past this check.
        if (AppUtil.getSwitchAccount(activity) && CacheHandler.getInstance().isWodebuyu()) {
            MultiLogUtil.i(TAG, "切换账号");
            sdkResultCallBack.onFailture(ICode._1001, "返回登录");
            AppUtil.setSwitchAccount(activity, false);
            return;
        }

        // Both the debug switch and the cached download-close state must be true for login to be
        // refused here.
        if (DebugController.testDownloadCloseLogin && CacheHandler.getInstance().isDownloadCloseLogin()) {
            sdkResultCallBack.onFailture(0, "检测到最新版本");
            return;
        }
        // The pre-increment makes the first logged count 1. The counter is shared with mqlogin, so
        // it counts attempts that pass the earlier gates on either path.
        LogFileUtil.getInstance().write2File("gameLogin loginCount:" + (++loginCount) + "   selectType:" + selectType, 1);
        // The flag works once: it is reset to 0 before the failure is reported, so only one login
        // after it is set to 1 fails.
        if (ConfigController.LOGIN_FAIL_WHEN_UPDATE == 1) {
            ConfigController.LOGIN_FAIL_WHEN_UPDATE = 0;
            sdkResultCallBack.onFailture(0, "正在更新");
            return;
        }

        // runOnUiThread runs the delegation at once when called on the UI thread. From any other
        // thread it posts it to the main looper, so the call can return before login starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiSdkHandler.getInstance().gameLogin(activity, selectType, sdkResultCallBack);
            }
        });
    }

    /**
     * Same gates as gameLogin, but the switch-account check depends on the persisted login type,
     * and the delegation runs on the caller's thread.
     */
    void mqlogin(final Activity activity, final int selectType, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "是否切换账号:" + AppUtil.getSwitchAccount(activity));
        SharedPreferences update_mark = activity.getSharedPreferences("mq_islogin_type", 0);
        // The type is read from prefs "mq_islogin_type" under key "islogin_type". It is 0 when
        // unset.
        int shared_login_type = update_mark.getInt("islogin_type",0);
        MultiLogUtil.i(TAG, "shared_login_type:" + shared_login_type);

        // The switch-account failure fires only when the stored type equals
        // SdkGameParam.LOGIN_DEFAULT. It also clears the login-fail-after-change-account cache
        // flag.
        if (AppUtil.getSwitchAccount(activity) && shared_login_type == SdkGameParam.LOGIN_DEFAULT) {
            sdkResultCallBack.onFailture(ICode._1001, "返回登录");
            AppUtil.setSwitchAccount(activity, false);
            CacheHandler.getInstance().setLoginFailAfterChangeAccount(false);
            return;
        }

        if (DebugController.testDownloadCloseLogin && CacheHandler.getInstance().isDownloadCloseLogin()) {
            sdkResultCallBack.onFailture(0, "检测到最新版本");
            return;
        }
        LogFileUtil.getInstance().write2File("gameLogin loginCount:" + (++loginCount) + "   selectType:" + selectType, 1);
        if (ConfigController.LOGIN_FAIL_WHEN_UPDATE == 1) {
            ConfigController.LOGIN_FAIL_WHEN_UPDATE = 0;
            sdkResultCallBack.onFailture(0, "正在更新");
            return;
        }

        // A stored non-zero type overrides the caller's choice. For example, stored 3 with
        // selectType 1 gives addlogin_Type 3, and stored 0 with selectType 1 gives 1. The field is
        // overwritten on every call that reaches here.
        if(shared_login_type != 0){
            addlogin_Type = shared_login_type;
        }else{
            addlogin_Type = selectType;
        }

        MultiSdkHandler.getInstance().gameLogin(activity, addlogin_Type, sdkResultCallBack);
    }

    /**
     * 设置切换账号监听
     *
     * @param activity
     * @param sdkResultCallBack
     */
    @Override
    public void setSwitchAccountListener(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setSwitchAccountListener");
        MultiSdkHandler.getInstance().setSwitchAccountListener(activity, sdkResultCallBack);
    }

    @Override
    public void changeAcount(final Activity activity, final SdkResultCallBack sdkResultCallBack) {

        Set<String> getHistoryUserName = AppUtil.getHisUsernameSet(activity);
        MultiLogUtil.i(TAG, "-------getHistoryUserName---------" + getHistoryUserName.toString());

        getHistoryUserName.clear();


        MultiLogUtil.i(TAG, "changeAcount");
        MultiSdkHandler.getInstance().changeAcount(activity, sdkResultCallBack);
    }

    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double value,
                        String out_trade_no, String roleid, String roleName, int payType, int noLogin,
                        SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gamePay");
        // A noLogin of 0 is replaced by the stored value from AppUtil.getIsNotLoginToPay. Any
        // non-zero value from the caller is forwarded unchanged.
        if(noLogin == 0){
            noLogin = AppUtil.getIsNotLoginToPay(activity);
        }
        MultiSdkHandler.getInstance().gamePay(activity, goodId, goodName, value, out_trade_no, roleid, roleName, payType,noLogin,  sdkResultCallBack);
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setBackToGameLoginListener");
        MultiSdkHandler.getInstance().setBackToGameLoginListener(activity, sdkResultCallBack);
    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "showExitDialog");
        LogFileUtil.getInstance().write2File("showExitDialog", 1);
        MultiSdkHandler.getInstance().showExitDialog(activity, sdkResultCallBack);
    }

    @Override
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "onStart");
        MultiSdkHandler.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "onRestart");
        MultiSdkHandler.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "onResume");
        MultiSdkHandler.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "onPause");
        MultiSdkHandler.getInstance().onPause(activity);

    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "onStop");
        MultiSdkHandler.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "onDestroy");
        // With a null activity the log entry reads "onDestroy activity" instead of the class name,
        // and the null is still forwarded.
        LogFileUtil.getInstance().write2File("onDestroy " + (activity != null ? activity.getComponentName().getClassName().toString() : "activity"), 1);
        MultiSdkHandler.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MultiLogUtil.i(TAG, "onActivityResult");
        MultiSdkHandler.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG, "onNewIntent");
        MultiSdkHandler.getInstance().onNewIntent(activity, intent);
    }


    @Override
    public void submitRoleInfo(HashMap params) {
        MultiLogUtil.i(TAG, "submitRoleInfo");
        MultiSdkHandler.getInstance().submitRoleInfo(params);
    }

    @Override
    @Deprecated
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime,
                               String zoneId, String zoneName) {
        MultiLogUtil.i(TAG, "submitRoleInfo2");
        MultiSdkHandler.getInstance().submitRoleInfo(roleId, roleName, roleLevel, roleCTime,
                zoneId, zoneName);
    }


    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
                          String description, String webPageUrl, String shareIconName, String shareIconPath,
                          SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gameShare");
        // An empty extra map is passed, so gameShare and gameShare2 reach the same MultiSdkHandler
        // method. Only gameShare2 lets the caller supply extras.
        MultiSdkHandler.getInstance().gameShare( isShareBySdk, shareScene, shareType, activity, title, description,
                webPageUrl, shareIconName, shareIconPath, new HashMap<String, String>(), sdkResultCallBack);

    }
    public  void gameShare2(int isShareBySdk,int shareScene,int shareType,Activity activity,String title,String description,String webPageUrl,String shareIconName, String shareIconPath,HashMap<String,String> extraMap,
                           SdkResultCallBack sdkResultCallBack){
        MultiLogUtil.i(TAG, "gameShare2");
        MultiSdkHandler.getInstance().gameShare( isShareBySdk, shareScene, shareType, activity, title, description,  webPageUrl, shareIconName,  shareIconPath,extraMap, sdkResultCallBack);
    }
    /**
     * 得到游戏的渠道号
     */
    @Override
    public String getGamePublishChannel(Activity activity) {
        MultiLogUtil.i(TAG, "getGamePublishChannel:" + MultiSdkHandler.getInstance().getGamePublishChannel(activity));
        return MultiSdkHandler.getInstance().getGamePublishChannel(activity);
    }

    @Override
    public void goToMarket(Activity activity, String productPackageName, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "goToMarket");
        MultiSdkHandler.getInstance().goToMarket(activity, productPackageName, sdkResultCallBack);

    }

    /**
     * 跳转到论坛
     *
     * @param activity
     * @param extendMap
     * @param sdkResultCallBack
     */
    @Override
    public void goToForum(Activity activity, HashMap<String, String> extendMap, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "*****goToForum********");
        MultiSdkHandler.getInstance().goToForum(activity, extendMap, sdkResultCallBack);
    }


    @Deprecated
    public void initHSdkApplication(Application application) {
        // Initialisation is given the application context, not the Application object itself.
        ApplicationInitUtil.getInstance().startInit(application.getApplicationContext());
    }

    /**
     * sdk logger debug logger 输出log日志信息
     *
     * @param tag
     * @param content
     */
    public void gameLogger(String tag, String content) {
        MultiSdkHandler.getInstance().gameLogger(tag, content);
    }

    /**
     * 设置支付订单监听
     *
     * @param activity
     * @param extendMap        支付扩展参数
     * @param sdkResultCallBack
     */
    public void setPayOrderListener(Activity activity, Map<String, String> extendMap, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setPayOrderListener");
        MultiSdkHandler.getInstance().setPayOrderListener(activity, extendMap, sdkResultCallBack);
    }

    /**
     * 订单查询接口
     *
     * @param activity
     * @param extendMap        查询参数
     * @param sdkResultCallBack
     */
    public void queryPayOrder(Activity activity, Map<String, String> extendMap, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "queryPayOrder");
        MultiSdkHandler.getInstance().queryPayOrder(activity, extendMap, sdkResultCallBack);
    }

    /**
     * 游客实名认证监听
     *
     * @param activity
     * @param sdkResultCallBack 回调
     */
    @Override
    @Deprecated
    public void setUserIdCardListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiSdkHandler.getInstance().setUserIdCardListener(activity, sdkResultCallBack);
    }


    /**
     * @param activity
     * @param extendMap         参数信息
     * @param sdkResultCallBack 回调
     * @Title: goToUserIdCardInputDialog
     * 游戏需要用到的时候调用游客实名
     */
    @Override
    public void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> extendMap, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "goToUserIdCardInputDialog");
        // When the debug switch and is101 are both true, the call is swallowed once: is101 is
        // reset, nothing is forwarded, and the callback is never invoked.
        if (DebugController.testCancelCertAutoTouristLogin && is101) {
            is101 = false;
            return;
        }
        MultiSdkHandler.getInstance().goToUserIdCardInputDialog(activity, extendMap, sdkResultCallBack);
    }


    /**
     * 绑定自动注册账号
     *
     * @param activity
     * @param userid            自动注册账号
     * @param sdkResultCallBack 回调
     * @Title: onBindSdkUserId
     */
    @Override
    public void onBindSdkUserId(Activity activity, String userid, SdkResultCallBack sdkResultCallBack) {
        // Only null is rejected here. An empty userid is forwarded to MultiSdkHandler.
        if (userid == null) {
            sdkResultCallBack.onFailture(0, "userid为空");
            return;
        }
        MultiSdkHandler.getInstance().onBindSdkUserId(activity, userid, sdkResultCallBack);
    }


    /**
     * 绑定登录方式
     *
     * @param code              登录方式
     * @param activity
     * @param sdkResultCallBack 回调
     * @Title: bindingLoginType
     */
    public void bindingLoginType(final Activity activity, final Integer code, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "bindingLoginType");

        // As in gameLogin, the binding runs on the UI thread, either at once or posted, depending
        // on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiSdkHandler.getInstance().bindingLoginType(activity, code, sdkResultCallBack);
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 8080 is handled. Any result for it sets hasPermisson, and other codes
        // leave the field unchanged.
        if (8080 == requestCode) {
            if (grantResults.length > 0) {
                int grant = grantResults[0];
            }
            hasPermisson = true;
        }
    }

    public String getAppid(Context context){
        return AppUtil.getAppid(context);
    }


    /**
     * The event is recorded through AppUserActionMaster before the same type and map are forwarded
     * to MultiSdkHandler. Log.e prints the map on every call.
     */
    public void reportData(int eventType, HashMap<String, String> extendMap){
        Log.e(TAG, "reportData: "+extendMap );
        AppUserActionMaster.getInstance().setUserAction(eventType, extendMap);
        MultiSdkHandler.getInstance().reportData(eventType, extendMap);

    }
}
