/*
 * Simulates rewarded video ads. loadRewardedAd stores the Activity and load callback, then reports
 * success at once without any network work. showReward opens a dialog that cannot be cancelled,
 * and its buttons report either video completion or an error. setInitSdk records a flag that
 * neither of those methods reads.
 */
package com.zenneto.mutisdk.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenneto.mutisdk.callback.LoadCallback;
import com.zenneto.mutisdk.callback.VideoCallback;

public class RewardVideoActivity {
    
    /**
     *  *单例
     */
    private static RewardVideoActivity mInstace;
    
    private VideoCallback onRewardVideoCallback;//激励视频回调接口
    
    private LoadCallback onLoadCallback;//广告加载接口
    
    private Activity activitys;
    
    /**
     * Stays false until setInitSdk(true) is called.
     */
    private boolean isInit;//初始化是否成功
    
    /**
     * 单例模式
     * @return
     */
    public static RewardVideoActivity getInstance() {
        if (mInstace == null) {
            synchronized (RewardVideoActivity.class) {
                if (mInstace == null) {
                    mInstace = new RewardVideoActivity();
                }
            }
        }
        return mInstace;
    }
    
    public void setInitSdk(boolean isSuccess){
        this.isInit = isSuccess;//初始化是否成功
    }

    /**
     * 展示激励视频广告
     * @param activity 必填
     * @param rewardCallback 获取奖励
     */
    public void showReward(Activity activity, VideoCallback rewardCallback){
        // The button listeners read this field when pressed, not the parameter. If showReward is
        // called twice before any button press, the first dialog reports to the second callback.
        onRewardVideoCallback = rewardCallback;
        this.onRewardVideoCallback = onRewardVideoCallback;
        
        new AlertDialog.Builder(activity)
                       .setTitle("模拟视频广告")
                       .setCancelable(false)
                       .setMessage("模拟视频广告成功?")
                        .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onRewardVideoCallback.onVideoComplete();
                            }
                        })
                       .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               onRewardVideoCallback.onVideoError("广告模拟失败");
                           }
                       })
                       .create().show();
    }

    /**
     * 加载广告
     * @param activity 当前activity
     * @param mLoadCallback 加载广告接口
     */
    public void loadRewardedAd(Activity activity, String id,LoadCallback mLoadCallback){
        this.activitys = activity;
        this.onLoadCallback = mLoadCallback;
        // Success is reported synchronously on the caller's thread before this method returns, and
        // the id argument is not used here.
        onLoadCallback.onVideoLoadSucceed();
    }
}
