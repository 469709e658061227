/*
 * Fetches this app's ad platform setting from the server and stores it in AdConstant. Callers must
 * call init with an Activity before execute, because execute uses that Activity both for the app
 * id and for its main Looper. The reply arrives as a Message on a Handler bound to that Looper, so
 * the platform value is updated on the main thread.
 */
package com.zenneto.mutisdk.pushad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPushAd {
    /**
     *  *单例
     */
    private volatile static InitPushAd instance;
    
    private Activity activity;
   
    private InitPushAd() {
        
    }
    
    public static InitPushAd getInstance() {
        if (instance == null) {
            synchronized (InitPushAd.class) {
                if (instance == null) {
                    instance = new InitPushAd();
                }
            }
        }
        
        return instance;
    }
    
    /**
     * Returns this so calls can be chained as getInstance().init(act).execute().
     */
    public InitPushAd init(final Activity act) {
        activity = act;
        return this;
    }
    
    
    
    public void execute() {
        RequestParams params = new RequestParams();
        params.put("appId", AppUtil_OuterAccess.getHmAppid(activity));
        // The Handler is built on the Activity's main Looper, so handleMessage runs on the UI
        // thread whichever thread delivers the message.
        AppUtil_OuterAccess.doAppHttpClientPost(AdConstant.adPushUrl, params, new Handler(activity.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // what == -1 means a network error and resets platform to 1. what == 1 carries the
                // response body in obj. Any other value is ignored.
                if(msg.what == -1){
                    Log.i("ZenneToSdk", "网络错误");
                    AdConstant.getInstance().setPlatform(1);
                }else if(msg.what == 1){
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        int errCode=jsonObject.getInt("errCode");
                        // Only errCode 1 updates the platform. For example, a reply with errCode 1
                        // and data.platform 2 sets platform to 2, while a reply with errCode 0
                        // leaves the previous value in place.
                        if(errCode == 1){
                            JSONObject responseJson = jsonObject.getJSONObject("data");
                            int platform = responseJson.getInt("platform");
                            Log.i("ZenneToSdk", "platform:" + platform);
                            AdConstant.getInstance().setPlatform(platform);
                        }
                    }catch (JSONException e){
                        // A missing key or a malformed body ends up here, and the previous
                        // platform value is kept.
                        Log.e("ZenneToSdk", "平台配置解析失败:" + e.getMessage());
                    }
                }
            }
        });
    }
}
