/*
 * Bridges the Cocos2d-x JavaScript game and the native SDKs. Static methods that the script calls
 * run login, logout, share, pay, real-name, role reporting and rewarded-video actions, and each
 * answers by evaluating a ge.JBM.all(...) call. initSdk must run first because it stores the
 * activity that many methods read and it records the publish channel. SDK calls that show UI are
 * posted to the UI thread, and their callbacks move back to the GL thread before evaluating
 * script. The second script argument is an error flag: false on success, true on failure.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zenneto.mutisdk.callback.VideoCallback;
import com.zenneto.mutisdk.library.api.ZenneToSdk;
import com.zenneto.mutisdk.pushad.InitPushAd;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkManager {
    /**
     * Created on the first getInstance call. All other state here is static, so the instance holds
     * nothing of its own.
     */
    private static SdkManager manager;
    /**
     * Set by initSdk and null before it runs; the static methods that read it depend on initSdk
     * having run first.
     */
    private static AppActivity activity;
    /**
     * User id from the last successful gameLogin. HMRunnable passes it to the rewarded-ad load,
     * and it stays null until a login succeeds.
     */
    private static String SDK_USERID;
    private final static String APP_ID = "YOUR_APP_ID";
    private final static String APP_KEY = "YOUR_APP_KEY";
    /**
     * Publish channel read in initSdk and returned by getSDKType.
     */
    private static String ChannelID;
    private static int loadOnce;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    static SdkManager getInstance() {
        if (manager == null) {
            manager = new SdkManager();
        }
        return manager;
    }

    //初始化SDK
    public void initSdk(AppActivity activity) {
        SdkManager.activity = activity;
        // The channel is read before gameInit, so getSDKType returns it even if init later fails.
        ChannelID =SdkHandler.getInstance().getGamePublishChannel(activity);
        SdkHandler.getInstance().gameInit(SdkManager.activity, APP_ID, APP_KEY, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                // The app id is stored now, so the ad platform can be asked for.
                InitPushAd.getInstance().init(activity).execute();
            }

            // On init failure the SDK's reason is shown as a toast, and the ad platform is not
            // started.
            @Override
            public void onFailture(int errorCode, String reason) {
                Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
            }
        });
        // 增加切换账号回调
        SdkHandler.getInstance().setBackToGameLoginListener(SdkManager.activity, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                // Both the back-to-login listener and the switch-account listener send the same
                // call, ge.JBM.all('ge.JBM.gameUserSwitch',false), so the script cannot tell which
                // one fired.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsString = "ge.JBM.all('ge.JBM.gameUserSwitch',"
                                + String.valueOf(false)
                                + ")";
                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                    }
                });
            }

            @Override
            public void onFailture(int is, String string) {
                Toast.makeText(SdkManager.activity, "注销失败", Toast.LENGTH_LONG).show();
            }
        });
        // If either listener fails, only a toast is shown and no script call is made.
        SdkHandler.getInstance().setSwitchAccountListener(SdkManager.activity, new SdkResultCallBack() {

            @Override
            public void onSuccess(Bundle data) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsString = "ge.JBM.all('ge.JBM.gameUserSwitch',"
                                + String.valueOf(false)
                                + ")";
                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                    }
                });
            }

            @Override
            public void onFailture(int is, String string) {
                Toast.makeText(SdkManager.activity, "切换账号失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    //上传错误日志到bugly后台管理
    static void crashReport(String type, String message, String stack) {
        // Posts the script error to Bugly under the name JSError, with the given message and
        // stack.
        CrashReport.postException(5, "JSError", message, stack, null);
    }

    static void gameLogin(final String selectType, final String jsMethodName) {

        // selectType must be an integer string; otherwise Integer.parseInt throws
        // NumberFormatException inside this UI-thread runnable before the SDK is called.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkHandler.getInstance().gameLogin(SdkManager.activity, Integer.parseInt(selectType), new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle data) {
                        // Stored for HMRunnable, which loads a rewarded ad for this user after
                        // role info is submitted.
                        SDK_USERID = data.getString("userid");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: jsMethodName login, userid u1 and token t1 give
                                // ge.JBM.all('login',false,1,'userid','u1','token','t1'); the
                                // values are inserted as they are, between single quotes.
                                String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                        + String.valueOf(false)
                                        + "," + "1"
                                        + "," + "'userid'" + ",'" + data.getString("userid") + "','" + "token" + "','" + data.getString("token") + "');";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }

                    @Override
                    public void onFailture(int is, String string) {
                        // On failure the SDK message is shown as a toast, and the script gets only
                        // the true flag with no user data.
                        Toast.makeText(SdkManager.activity, string, Toast.LENGTH_LONG).show();
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                        + String.valueOf(true)
                                        + ")";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }
                });
            }
        });
    }

    static void gameLogout(final String jsMethodName) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logout goes through the SDK's account-change call. The script hears false on
                // success and true on failure, with no other arguments.
                SdkHandler.getInstance().changeAcount(SdkManager.activity, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle data) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                        + String.valueOf(false)
                                        + ")";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }

                    @Override
                    public void onFailture(int is, String string) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                        + String.valueOf(true)
                                        + ")";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }
                });
            }
        });
    }

    // 退出游戏
    static void LoginOut() {
        // Shows the SDK's exit dialog. Only a success result finishes the stored activity; a
        // failure leaves the game running and makes no script call.
        SdkHandler.getInstance().showExitDialog(SdkManager.activity, new SdkResultCallBack() {

            @Override
            public void onSuccess(final Bundle data) {
                activity.finish();
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        });
    }

    static void gameShare(String title, String description, String webPageUrl, String iconPath,final String jsMethodName) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Title, description, link and icon path are passed to the SDK unchanged. The
                // script gets only the success or failure flag.
                SdkHandler.getInstance().gameShare(1, 0, 0, activity, title, description, webPageUrl,
                        "ic_launcher",iconPath, new SdkResultCallBack() {
                            @Override
                            public void onSuccess(Bundle data) {
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                                + String.valueOf(false)
                                                + ")";
                                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                                    }
                                });
                            }

                            @Override
                            public void onFailture(int is, String string) {
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                                + String.valueOf(true)
                                                + ")";
                                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                                    }
                                }
                                );
                            }
                        });
            }
        });
    }

    static void pay(final String goodsId, final String money, final String goodsName, final String object,
                    final String sid, final String sname, final String jsMethodName) {

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // money must parse as a double, so "6" becomes 6.0; a non-numeric string throws
                // NumberFormatException on the UI thread before gamePay runs.
                SdkHandler.getInstance().gamePay(SdkManager.activity, goodsId, goodsName, Double.parseDouble(money), object, sid,sname, 0, 0, new SdkResultCallBack() {

                    @Override
                    public void onSuccess(Bundle data) {
                        // Only the flag reaches the script; nothing from the callback Bundle is
                        // passed on.
                        MultiLogUtil.i("PayLog", "支付成功");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                        + String.valueOf(false)
                                        + ")";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }

                    @Override
                    public void onFailture(int is, String string) {
                        MultiLogUtil.i("PayLog", "支付失败");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String jsString = "ge.JBM.all('" + jsMethodName + "',"
                                        + String.valueOf(true)
                                        + ")";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }
                });
            }
        });
    }

    public static String getSDKType() {
        // Returns the channel read in initSdk, or null if initSdk has not run.
        return ChannelID;
    }

    // 上报角色信息
    static void submitRoleInfo(String type, String roleid, String roleName, String roleLevel,
                               String roleCtime, String zoneid, String zoneName) {
        Log.i("SdkHandler", "submitRoleInfo");
        // The keys are the lowercase names that the SDK's submitRoleInfo receives. Each value is
        // the string the script passed, with no parsing.
        HashMap  roleInfoMap=new HashMap();
        roleInfoMap.put("type", type);
        roleInfoMap.put("roleid", roleid);
        roleInfoMap.put("rolename", roleName);
        roleInfoMap.put("rolelevel", roleLevel);
        roleInfoMap.put("rolectime", roleCtime);
        roleInfoMap.put("zoneid", zoneid);
        roleInfoMap.put("zonename", zoneName);
        // The SDK work runs on a new thread with its own looper, so the caller's thread does not
        // run it.
        HMRunnable r= new HMRunnable(roleInfoMap);
        new Thread(){
            @Override
            public void run(){
                // new Handler() with no arguments needs a Looper on the current thread, so one is
                // prepared first. loop() then runs the posted HMRunnable on this thread and, as the
                // looper already quits safely, returns after it, so the thread ends.
                Looper.prepare();
                new Handler().post(r);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Work for the role-info thread: it submits the map first and then asks the ad SDK to load a
     * rewarded ad for SDK_USERID. SDK_USERID is still null if no login has succeeded.
     */
    static class HMRunnable implements Runnable{
        HashMap hashMap;
        HMRunnable( HashMap hashMap){
            this.hashMap=hashMap;
        }
        @Override
        public void run(){
            SdkHandler.getInstance().submitRoleInfo(hashMap);
            ZenneToSdk.getInstance().onHandLoadRewardedAd(activity, SDK_USERID);

        }
    }

    //跳转定定URL
    public static void openUrl(String url) {
        // Any string Uri.parse accepts is opened with ACTION_VIEW. If no installed app can handle
        // it, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    //获取实名认证的信息
    public static void realName() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkHandler.getInstance().goToUserIdCardInputDialog(activity, null, new SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle data) {
                        int age =-1;
                        // A status of -1 is reported as age -1; otherwise the age from the Bundle
                        // is sent. Example: status 0 and age 20 give
                        // ge.JBM.all('realName',false,20).
                        if( data.getInt("status")==-1){
                            age =-1;
                        }else{
                            age =data.getInt("age");
                        }
                        // Copied into a final local so the GL-thread runnable can read it.
                        final int finalAge = age;

                        Log.i("realName","onSuccess:"+age);
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String jsString = "ge.JBM.all('" + "realName" + "',"
                                        + String.valueOf(false)
                                        + "," + finalAge
                                        + ")";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }

                    @Override
                    public void onFailture(int is, String string) {
                        Log.i("realName","onFailture");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure sends the true flag with age -1, the same age that a
                                // -1 status produces.
                                String jsString = "ge.JBM.all('realName',"
                                        + String.valueOf(true)
                                        + "," + "-1"
                                        + ")";
                                Cocos2dxJavascriptJavaBridge.evalString(jsString);
                            }
                        });
                    }
                });
            }
        });
    }

    //获取设备ID
    public static String getDeviceID() {
        return AppUtil_OuterAccess.getDeviceId(activity);
    }

    //APPID
    public static String getAppId() {
        return SdkHandler.getInstance().getAppid(activity);
    }

    //获取版本号
    public static String getVersionCode() {
        // Reads this app's own package info to get its versionCode.
        PackageManager manager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: versionCode 12 gives "12". If the package is not found, the stack trace is
        // printed and an empty string is returned.
        return (info != null) ? String.valueOf(info.versionCode) : "";
    }

    //获取Android版本号
    public static String getAndroidVersion() {
        // The user-visible release string of the OS, such as "13", not the API level.
        String release = Build.VERSION.RELEASE;
        return release;
    }

    //视频广告
    public static void adShow(String message){
        loadOnce=1;
        // The video callbacks use two script names. A successful or failed start reports
        // 'adStart', and a completed or unfinished video reports 'adShow'. Each call passes
        // 'video' as the third argument.
        ZenneToSdk.getInstance().onHandRewardVideo(SdkManager.activity,message, new VideoCallback() {
            @Override
            public void onVideoSucceedShow() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a successful start sends ge.JBM.all('adStart',false,'video'),
                        // and a completed video later sends ge.JBM.all('adShow',false,'video').
                        String jsString = "ge.JBM.all('" + "adStart" + "',"
                                + String.valueOf(false)
                                + "," + "'video'"
                                + ")";
                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                    }
                });
            }

            // Clicks are ignored, and no script call is made.
            @Override
            public void onVideoClick() {

            }

            @Override
            public void onVideoError(String errorMsg) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsString = "ge.JBM.all('" + "adStart" + "',"
                                + String.valueOf(true)
                                + "," + "'video'"
                                + ")";
                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                    }
                });
            }

            @Override
            public void onVideoUnfinished() {
                // An unfinished video reports adShow with the true flag, the same flag that a
                // start error sends with adStart.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsString = "ge.JBM.all('" + "adShow" + "',"
                                + String.valueOf(true)
                                + "," +"'video'"
                                + ")";
                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsString = "ge.JBM.all('" + "adShow" + "',"
                                + String.valueOf(false)
                                + "," +"'video'"
                                + ")";
                        Cocos2dxJavascriptJavaBridge.evalString(jsString);
                    }
                });
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    static void writeLogToSD(String fileName, String text) {
        // Uses the external storage root when it is mounted, and the app's private files directory
        // otherwise.
        String status = Environment.getExternalStorageState();
        File dir = null;
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机机身内存
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = activity.getFilesDir();
        }

        // 获取路径存储目录
        String pathFolder = dir.toString() + File.separator + "idle";
        // Log files go in an idle folder under that root; mkdirs also creates any missing parent
        // folders.
        File fileFolder = new File(pathFolder);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        // fileName is joined to the folder path exactly as given.
        String filePath = pathFolder + File.separator + fileName;
        // 创建写入流，以追加方式写入文件

        BufferedWriter os = null;
        try {
            // The true argument opens the file in append mode, so each call adds text after the
            // earlier content. The text is encoded as UTF-8, and no newline is added.
            os = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(filePath, true), "utf-8"));
            os.write(text);
        } catch (Exception e) {
            // Any failure to open or write is printed and swallowed, so the caller cannot tell
            // whether the text was saved.
            e.printStackTrace();
        } finally {
            // The writer is closed in finally, so buffered text is flushed and the file handle
            // released even when write throws.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getGameID()
    {
        // Returns the same app id that initSdk passes to gameInit.
        return APP_ID;
    }
}
