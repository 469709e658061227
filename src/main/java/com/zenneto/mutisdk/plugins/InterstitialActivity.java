/*
 * Stands in for showing an interstitial ad. showInterstialAd stores the given callback on the
 * shared instance and logs a line, without displaying anything or invoking the callback.
 */
package com.zenneto.mutisdk.plugins;

import android.app.Activity;
import android.util.Log;

import com.zenneto.mutisdk.callback.InterstitialCallback;

public class InterstitialActivity {
    
    /**
     *  *单例
     */
    private static InterstitialActivity mInstace;
    
    private InterstitialCallback interstitialCallback;//插屏广告接口
    
    /**
     * 单例模式
     * @return
     */
    public static InterstitialActivity getInstance() {
        if (mInstace == null) {
            synchronized (InterstitialActivity.class) {
                if (mInstace == null) {
                    mInstace = new InterstitialActivity();
                }
            }
        }
        return mInstace;
    }

    public void showInterstialAd(final Activity activity, InterstitialCallback interstialAdCallback){
        // The callback is kept in a field, so each call replaces the one stored by the previous
        // call.
        this.interstitialCallback = interstialAdCallback;
        Log.i("ZenneToSdk", "插屏广告");
    }
}
