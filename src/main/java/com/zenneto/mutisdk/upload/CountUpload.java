/*
 * Sends one ad playback statistics record to the server. Callers pass the Activity, user id,
 * scene, action and upload switch to init, then call execute. execute builds a JSON body from
 * those values plus the app id, the channel id and the platform held by AdConstant. Because the
 * instance is shared, each init overwrites the values of the previous report.
 */
package com.zenneto.mutisdk.upload;

import android.app.Activity;
import android.util.Log;

import com.zenneto.mutisdk.callback.HttpCallback;
import com.zenneto.mutisdk.pushad.AdConstant;
import com.zenneto.mutisdk.util.HttpTool;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import org.json.JSONObject;

//统计广告播放信息，给服务器

public class CountUpload {
    /**
     *  *单例
     */
    private volatile static CountUpload instance;

    private Activity activity;
    
    private String userId; //用户Id
    private String advScene;// 广告场景
    private int advAction;//触发类型
    private int isUp; //是否开启上报(1:可上报)
    
    private CountUpload() {

    }

    public static CountUpload getInstance() {
        if (instance == null) {
            synchronized (CountUpload.class) {
                if (instance == null) {
                    instance = new CountUpload();
                }
            }
        }

        return instance;
    }

    public CountUpload init(final Activity act,String userId,String advScene,int advAction,int isUp) {
        activity = act;
        this.userId = userId;
        this.advScene = advScene;
        this.advAction = advAction;
        this.isUp = isUp;
        return this;
    }

    /**
     * 允许广告数据上报时,向服务器上报广告统计
     */
    public void execute() {
        // Any value other than 1, including the default 0, skips the upload and only logs the
        // value.
        if(isUp == 1){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId",AppUtil_OuterAccess.getHmAppid(activity));
                jsonObject.put("channelId",AppUtil_OuterAccess.getChannelId(activity));
                jsonObject.put("userId",userId);
                jsonObject.put("advScene",advScene);
                jsonObject.put("advAction",advAction);
                // platform comes from AdConstant, so it is 1 unless InitPushAd has stored another
                // value from a successful config reply.
                jsonObject.put("platform",AdConstant.getInstance().getPlatform());
                
                Log.i("ZenneToSdk","=======视频统计请求参数====" + jsonObject.toString());
                
                // The server response is only logged. Any exception thrown while building or
                // sending the body is caught below and printed, so it does not reach the caller of
                // execute.
                HttpTool.postJson(AdConstant.advActionUrl, jsonObject.toString(), new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("ZenneToSdk","统计结果:" + response);
                    }
                });
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Log.i("ZenneToSdk","=======上报已关闭====" + isUp);
        }
        
    }

}
