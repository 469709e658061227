/*
 * Adapts the BDGameSDK library to MultiSdkInterface, so the game's login, payment, account
 * switching, exit, real-name query and lifecycle calls all go through one interface. Login runs
 * BDGameSDK.login, then posts the returned uid and access token to the backend's /api/check/user.
 * The backend token and user id come back in a Bundle, delivered to the callback saved by
 * gameLogin. Payment first creates an order at /api/pay/order, and the server's payType picks
 * either BDGameSDK.pay or the SdkInit payment flow. The field loginSdkResultCallBack is shared by
 * doLoginSuccess and the float-window account switch, so gameLogin must run before either of them
 * delivers a result.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

public class BaiduSdk implements MultiSdkInterface {
    // Log TAG
    public static final String TAG = "HandMutilSDK";
    /**
     * Backend user id, taken from the "userid" field when the /api/check/user response has state
     * 1; it stays null until such a response arrives.
     */
    String cpUserId;
    private Activity initActivity;
    private boolean isinits = false;
    /**
     * Static, so one Application is shared by every instance; it is set only through setApp.
     */
    public static Application app;
    private int REQUEST_READ_PHONE_STATE = 1;

    private String activityName;
    /**
     * Holds config/SDK13.properties as read in initData; it is null when that read fails.
     */
    private Properties readPropertites; //配置文件读取
    /**
     * Replaced on each successful login check; it delivers the login Bundle after a delay.
     */
    private Handler handler;
    private String appid;
    private String appkey;
    /**
     * Set by gameInit; the shown code only stores it.
     */
    private SdkResultCallBack initSdkResultCallBack;
    /**
     * Set by gameLogin. doLoginSuccess reports every check result here, including re-checks
     * started by a float-window account switch.
     */
    private SdkResultCallBack loginSdkResultCallBack;
    /**
     * Cleared to false when a login check succeeds.
     */
    private boolean isDoRegister;
    private boolean isBaiduInitSuccess;

    public BaiduSdk(Activity activity) {
        MultiLogUtil.i(TAG, "-------BaiduSdk---------");
        this.initActivity = activity;
        // Runs in the constructor, so the configuration is loaded before any interface method is
        // called.
        initData();

    }

    public static void setApp(Application application) {
        app = application;
    }

    private void initData() {
        // When reading fails, the method shows a toast and returns early, leaving appid and appkey
        // null.
        readPropertites = AppUtil_OuterAccess.readPropertites(initActivity, "config/SDK13.properties");
        if (readPropertites == null) {
            Toast.makeText(initActivity, "配置文件有误，请重进游戏", Toast.LENGTH_LONG).show();
            return;
        }
        // A key missing from the file falls back to the literal "123".
        appid = readPropertites.getProperty("appid", "123");
        appkey = readPropertites.getProperty("appkey", "123");
    }

    @Override
    public void gameInit(final SdkResultCallBack sdkResultCallBack) {
        // Success is reported at once with an empty Bundle, before the callback is stored and
        // before the announcement request starts.
        sdkResultCallBack.onSuccess(new Bundle());
        this.initSdkResultCallBack = sdkResultCallBack;
        BDGameSDK.getAnnouncementInfo(initActivity);
    }

    @Override
    public void setSwitchAccountListener(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------setSwitchAccountListener---------");
        // Registers the float-window switch listener; each later switch reports to this
        // sdkResultCallBack and to the login callback.
        BaiduSdk.this.setSuspendWindowChangeAccountListener(activity, sdkResultCallBack);
    }

    @Override
    public void gameLogin(final Activity activity, final int selectType, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gameLogin---------" + activity);
        // Stored before login starts, because doLoginSuccess and the switch listener read this
        // field, not a parameter.
        this.loginSdkResultCallBack = sdkResultCallBack;
        BaiduSdk.this.login(activity, selectType, sdkResultCallBack);
    }

    /**
     * 账号登录方法
     *
     * @param activity
     */
    private void login(final Activity activity, final int selectType, final SdkResultCallBack sdkResultCallBack) {
        BDGameSDK.login(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    // Code 0 means the BDGameSDK login succeeded: the float view is shown, a
                    // session listener is set, and the auth-state query then starts the backend
                    // check.
                    case 0:
                        BDGameSDK.showFloatView(activity);
                        // selectType and sdkResultCallBack are passed along, but the listener only
                        // shows a toast.
                        BaiduSdk.this.setSessionInvalidListener(activity, selectType, sdkResultCallBack);
                        // 登录成功后查询登录用户的实名认证状态，再进行登录校验
                        BDGameSDK.queryLoginUserAuthenticateState(activity.getApplicationContext(), new IResponse<Integer>() {
                            @Override
                            public void onResponse(int resultCode, String resultDesc, Integer extraData) {
                                // The auth-state code is not examined; whatever it returns, the
                                // current uid and access token go to the backend check.
                                String accessToken = BDGameSDK.getLoginAccessToken();
                                BaiduSdk.this.doLoginSuccess(activity, BDGameSDK.getLoginUid(), accessToken, sdkResultCallBack);
                            }
                        });

                        break;
                    // -20 is the cancel code. It is reported to the caller as 取消登录 and recorded
                    // through channelLoginFail.
                    case -20:
                        sdkResultCallBack.onFailture(0, "取消登录");
                        channelLoginFail(activity, "取消登录");
                        break;
                    // Any other nonzero code is treated as a login failure and reported the same
                    // way.
                    default:
                        sdkResultCallBack.onFailture(0, "登录失败");
                        channelLoginFail(activity, "登录失败");
                        break;
                }
            }
        });
    }

    /**
     * 会话失效监听
     *
     * @param selectType
     */
    private void setSessionInvalidListener(final Activity activity, int selectType, SdkResultCallBack sdkResultCallBack) {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // The toast appears only when the listener is called with code 0; other codes do
                // nothing.
                if (resultCode == 0) {
                    Toast.makeText(activity, "会话失效", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void gamePay(final Activity activity, final String goodsId, final String goodName, final double money, final String object, final String sid, final String sname, final int payType, final int noLogin, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gamePay---------");
        // Builds the order request for /api/pay/order from values kept in AppUtil_OuterAccess plus
        // this call's money, object and sid.
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        params.put("money", money + "");
        params.put("token", AppUtil_OuterAccess.getToken(activity));
        params.put("object", object);
        params.put("sid", sid);
        // The signature is the MD5 of the stored app key and the token, joined by "_".
        params.put("sign", AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(activity) + "_" + AppUtil_OuterAccess.getToken(activity)));
        params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
        JSONObject jsonObject = new JSONObject();
        // customStr is always the JSON of an empty object, "{}".
        params.put("customStr", jsonObject.toString());
        try {
            // If the package lookup throws NameNotFoundException, "aversion" is left out and the
            // request is still sent.
            int currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            params.put("aversion", currentVersionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("ptype", payType + "");
        MultiLogUtil.i(TAG, "json字段========" + params.toString());
        // The reply arrives on this Handler: what -1 is a network error, 1 carries the response
        // body in obj, and any other value is a failure.
        AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/pay/order", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == -1) {
                    MultiLogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
                    sdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
                } else if (msg.what == 1) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        MultiLogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                        // The state field decides the outcome. 1 continues to payment, 0 reports
                        // 预支付失败, and any other value sends no callback.
                        int state = jsonObj.getInt("state");

                        if (state == 1) {
                            JSONObject jsonObjectdata = jsonObj.getJSONObject("data");
                            // This server-chosen payType shadows the method parameter of the same
                            // name, which was only sent as "ptype".
                            int payType = Integer.parseInt(jsonObjectdata.getString("payType"));
                            String changeId = jsonObjectdata.getString("changeId");
                            // payType 0 pays through BDGameSDK, using the server's changeId as the
                            // order serial and the current BDGameSDK uid as cpUid.
                            if (payType == 0) {
                                BaiduSdk.this.pay(activity, changeId, goodName, money, BDGameSDK.getLoginUid(), object, sdkResultCallBack);
                            } else {
                                MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk支付" + payType);
                                // Any nonzero payType hands the payment to SdkInit, passing its
                                // result straight to sdkResultCallBack.
                                SdkInit sdkInit = new SdkInit(activity);
                                // The token and app id are written back with the values just read
                                // from the same store, before SdkInit.gamePay runs.
                                AppUtil_OuterAccess.setToken(activity, AppUtil_OuterAccess.getToken(activity));
                                AppUtil_OuterAccess.setHmAppid(activity, AppUtil_OuterAccess.getHmAppid(activity));

                                // SdkInit is always given 0 as its pay type, whatever the server
                                // returned.
                                sdkInit.gamePay(activity, goodName, money, object, sid, sname, 0, new com.meltavio.sdk.library.app.SdkResultCallBack() {
                                    @Override
                                    public void onFailture(int code, String msg) {
                                        MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk失败");
                                        if (sdkResultCallBack != null) {
                                            sdkResultCallBack.onFailture(0, msg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Bundle result) {
                                        MultiLogUtil.i(TAG, "gamePay: 调用handmobisdk支付成功");
                                        if (sdkResultCallBack != null) {
                                            sdkResultCallBack.onSuccess(result);
                                        }
                                    }
                                });
                            }
                        } else if (state == 0) {
                            MultiLogUtil.i(TAG, "handleMessage: state == 0");
                            if (sdkResultCallBack != null) {
                                sdkResultCallBack.onFailture(0, "预支付失败");
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON, a missing key or a non-numeric payType ends here and is
                        // reported as 预支付失败.
                        e.printStackTrace();
                        MultiLogUtil.i(TAG, "handleMessage: 预支付失败   e");
                        if (sdkResultCallBack != null) {
                            sdkResultCallBack.onFailture(0, "预支付失败");
                        }
                    }
                } else {
                    MultiLogUtil.i(TAG, "handleMessage: 预支付失败  msg.what不为0和1");
                    if (sdkResultCallBack != null) {
                        sdkResultCallBack.onFailture(0, "预支付失败");
                    }
                }
            }

        });
    }

    private void pay(Activity activity, String cpOrderId, String goodsName, double money, String cpUid, String ExtInfo, final SdkResultCallBack sdkResultCallBack) {
        // The order amount goes to BDGameSDK in cents, with the ratio fixed at 1.
        PayOrderInfo orderInfo = this.buildOrderInfo(cpOrderId, goodsName, money, cpUid, ExtInfo);

        if (null == orderInfo) {
            return;
        }
        MultiLogUtil.i(TAG, "支付参数========" + orderInfo.toString());
        BDGameSDK.pay(activity, orderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo payOrderInfo) {
                // Maps BDGameSDK pay codes: 0 means success, -31 failure, and -30 cancelled by the
                // user.
                switch (resultCode) {
                    case 0:
                        sdkResultCallBack.onSuccess(new Bundle());
                        break;
                    case -31:
                        sdkResultCallBack.onFailture(0, "支付失败");
                        break;
                    case -30:
                        sdkResultCallBack.onFailture(0, "取消支付");
                        break;
                    // -32 and every unlisted code mean the order was submitted but the outcome is
                    // unknown; the caller gets a failure either way.
                    case -32:
                        sdkResultCallBack.onFailture(0, "订单已经提交，支付结果未知");
                        break;
                    default:
                        sdkResultCallBack.onFailture(0, "订单已经提交，支付结果未知");
                        break;
                }
            }

        });

    }

    private PayOrderInfo buildOrderInfo(String cpOrderId, String goodsName, double money, String cpUid, String ExtInfo) {
        // The ratio is fixed at 1 and parsed to an int further down.
        final String ratio = "1";
        // The yuan amount becomes cents as a double string. For example, money 6.5 gives "650.0".
        String priceStr = 100 * money + "";
        if (TextUtils.isEmpty(priceStr)) {
            priceStr = "0";
        }
        final String rateStr = ratio;
        final String goodsNameStr = goodsName;
        final String cpOrderSerial = cpOrderId;
        final String extInfoStr = ExtInfo;
        PayOrderInfo orderInfo = new PayOrderInfo();
        orderInfo.setCooperatorOrderSerial(cpOrderSerial);
        orderInfo.setProductName(goodsNameStr);
        // Rounding turns the string into whole cents, so "650.0" becomes 650.
        long priceCent = Math.round(new Double(priceStr));
        orderInfo.setTotalPriceCent(priceCent);
        int ratio_int = new Integer(rateStr).intValue();
        orderInfo.setRatio(ratio_int);
        orderInfo.setExtInfo(extInfoStr);
        // cpUid is the BDGameSDK login uid supplied by gamePay.
        orderInfo.setCpUid(cpUid);

        return orderInfo;

    }

    public void gameBuyGoods(String zoneId, int totalPrice, double totalMoney, String goodsId, String goodsName, int goodsNumber, String object, final SdkResultCallBack sdkResultCallBack) {
        // Only logs; no purchase is made here.
        MultiLogUtil.i(TAG, "-------gameBuyGoods---------");

    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack) {
        // Only logs; account switching goes through the float-window listener set in
        // setSwitchAccountListener.
        MultiLogUtil.i(TAG, "-------changeAccount---------");

    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        // Only logs; no listener is registered.
        MultiLogUtil.i(TAG, "-------setBackToGameLoginListener---------");
    }

    private void setSuspendWindowChangeAccountListener(final Activity activity, SdkResultCallBack sdkResultCallBack) {
        // This listener fires when the user switches accounts from the BDGameSDK float window.
        BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        //切换账号成功
                        MultiLogUtil.i(TAG, "-------悬浮窗切换---------");
                        // The stored backend token is cleared first, so the old account's token is
                        // dropped before the new check stores a fresh one.
                        AppUtil_OuterAccess.setToken(activity, "");
                        // The switch callback succeeds before the backend check starts; the
                        // check's result goes only to the login callback.
                        sdkResultCallBack.onSuccess(new Bundle());
                        String accessToken = BDGameSDK.getLoginAccessToken();
                        BaiduSdk.this.doLoginSuccess(activity, BDGameSDK.getLoginUid(), accessToken, loginSdkResultCallBack);
                        break;
                    // -21 is a failed switch; it is reported as 登录失败 and traced as Change登录失败.
                    case -21:
                        //切换账号失败
                        sdkResultCallBack.onFailture(0, "登录失败");
                        channelLoginFail(activity, "Change登录失败");
                        break;
                    // -20 means the user cancelled the switch.
                    case -20:
                        //取消切换账号
                        sdkResultCallBack.onFailture(0, "登录取消");
                        channelLoginFail(activity, "Change登录取消");
                        break;
                    default:
                        sdkResultCallBack.onFailture(0, "登录失败");
                        channelLoginFail(activity, "Change登录失败");
                        break;
                }
            }
        });
    }

    @Override
    public void showExitDialog(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------showExitDialog---------");
        BDGameSDK.gameExit(activity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                // Success is reported only when BDGameSDK calls onGameExit; if the user stays in
                // the game, no callback is made.
                sdkResultCallBack.onSuccess(new Bundle());
            }

        });
    }

    @Override
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStart---------");

    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onRestart---------");

    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "-------onResume---------" + activity.getClass().getSimpleName());
        // Resume and pause are forwarded to BDGameSDK so it can track the activity's foreground
        // state.
        BDGameSDK.onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "-------onPause---------" + activity.getClass().getSimpleName());
        BDGameSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStop---------");

    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "-------onDestroy---------");
        // Closes the float view that a successful login showed.
        BDGameSDK.closeFloatView(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MultiLogUtil.i(TAG, "-------onActivityResult---------");

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG, "-------onNewIntent---------");

    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {
        // Only logs; role info is not sent to BDGameSDK.
        MultiLogUtil.i(TAG, "-------submitRoleInfo hashMap---------");

    }


    @Override
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName) {
        // Only logs, like the HashMap overload above.
        MultiLogUtil.i(TAG, "-------submitRoleInfo String---------");

    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {
        // Only logs; sharing is not supported here, and the callback is never called.
        MultiLogUtil.i(TAG, "-------gameShare---------");

    }


    private void doLoginSuccess(final Activity activity, String baiduUsernId, String accessToken, final SdkResultCallBack ssdkResultCallBack) {
        // Builds the login check request from the BDGameSDK uid and access token plus stored app,
        // channel and device ids.
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
        params.put("deviceid", AppUtil_OuterAccess.getDeviceId(activity));
        // The new device id is read with initActivity, the activity given to the constructor, not
        // with the activity passed in.
        params.put("new_deviceId", AppUtil_OuterAccess.getNewDeviceId(initActivity));
        params.put("uid", baiduUsernId);
        params.put("accesstoken", accessToken);
        MultiLogUtil.i(TAG, "登录验证==============" + params.toString());
        // new Handler() binds to the looper of the thread running this method, so that thread must
        // have a looper.
        AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/check/user", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what -1 means the request failed; like every other failure here, it is reported
                // to loginSdkResultCallBack, not to the parameter.
                if (msg.what == -1) {
                    MultiLogUtil.i(TAG, "交互登录失败");
                    loginSdkResultCallBack.onFailture(0, "交互登录失败");


                } else if (msg.what == 1) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        MultiLogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                        int state = jsonObj.getInt("state");
                        // State 1 stores the backend token and user id, then builds the result
                        // Bundle.
                        if (state == 1) {
                            MultiLogUtil.i(TAG, "交互登录成功");
                            isDoRegister = false;
                            JSONObject jsonObjectdata = jsonObj.getJSONObject("data");
                            String token = jsonObjectdata.getString("token");
                            // Later calls read this token for the gamePay request and its
                            // signature.
                            AppUtil_OuterAccess.setToken(activity, token);
                            String useid = jsonObjectdata.getString("userid");
                            cpUserId = useid;
                            // This local appid comes from the server and shadows the configuration
                            // field.
                            String appid = jsonObjectdata.getString("appid");//HM登录后返回的Appid
                            Bundle bundle = new Bundle();
                            //token
                            bundle.putString("token", token);
                            //userid
                            bundle.putString("userid", cpUserId);
                            //appid
                            bundle.putString("appid", appid);
                            //用户名称
                            bundle.putString("username", AppUtil_OuterAccess.getYsdkUserNickName(initActivity));
                            // Along with the token, user id and server app id, the Bundle carries
                            // a nickname read from AppUtil_OuterAccess.
                            MultiLogUtil.i(TAG, "登录成功的结果" + bundle.toString());
                            handler = new Handler();
                            // Delivery waits 2000 ms on the same looper, so the caller gets the
                            // Bundle two seconds after the response is parsed.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginSdkResultCallBack.onSuccess(bundle);
                                }
                            }, 2000);

                        } else if (state == 0) {
                            // State 0 fails the login; any state other than 0 or 1 sends no
                            // callback.
                            MultiLogUtil.i(TAG, "交互登录失败");
                            loginSdkResultCallBack.onFailture(0, "交互登录失败");
                        }
                    } catch (Exception e) {
                        // Parse errors or missing fields in the response count as a failed check.
                        MultiLogUtil.i(TAG, "交互登录失败");
                        loginSdkResultCallBack.onFailture(0, "交互登录失败");
                    }
                } else {
                    // Any what value other than -1 or 1 also counts as a failure.
                    MultiLogUtil.i(TAG, "交互登录失败");
                    loginSdkResultCallBack.onFailture(0, "交互登录失败");
                }
            }

        });
    }

    /***
     * 渠道登录失败
     *
     * @param activity
     */
    private void channelLoginFail(Activity activity, String errorMessage) {
        // Records the failure message through the login trace; the caller's callback is not
        // touched.
        AppUtil_OuterAccess.getHmLoginTrace().onAfter(activity, errorMessage);

    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> hash, SdkResultCallBack sdkResultCallBack) {
        // Maps the BDGameSDK auth state to a Bundle that always has type 1; each branch reports
        // success.
        BDGameSDK.queryLoginUserAuthenticateState(activity, new IResponse<Integer>() {
            @Override
            public void onResponse(int code, String msg, Integer status) {
                MultiLogUtil.i(TAG, "------- 实名制查询状态---------" + status);
                // 0 means not verified and is reported as status -1 with no age.
                if (status == 0) {
                    // 实名未认证
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putInt("status", -1);
                    sdkResultCallBack.onSuccess(bundle);
                } else if (status == 1) {
                    //未成年用户
                    Bundle bundle = new Bundle();
                    // 1 means a minor; it is reported as status 0 with a fixed age of 16.
                    bundle.putInt("type", 1);
                    bundle.putInt("status", 0);
                    bundle.putInt("age", 16);
                    sdkResultCallBack.onSuccess(bundle);
                } else {
                    //已成年用户
                    Bundle bundle = new Bundle();
                    // Any other value counts as an adult, reported as status 1 with a fixed age of
                    // 20.
                    bundle.putInt("type", 1);
                    bundle.putInt("status", 1);
                    bundle.putInt("age", 20);
                    sdkResultCallBack.onSuccess(bundle);
                }
            }
        });
    }

    @Override
    public void setUserIdCardListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void onBindSdkUserId(Activity activity, String sdkUserId, SdkResultCallBack sdkResultCallBack) {

    }
}
