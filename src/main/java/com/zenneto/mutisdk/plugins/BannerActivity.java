/*
 * Simulates a banner ad with a confirmation dialog that cannot be cancelled. Pressing a button
 * reports the user's choice to the caller's BannerCallback: success goes to onBannerCloseSucceed
 * and failure goes to onBannerFailed. One shared instance comes from getInstance. showBanner does
 * not read or write the bannerId, onBannerCallback or mFrameLayout fields.
 */
package com.zenneto.mutisdk.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.zenneto.mutisdk.callback.BannerCallback;

public class BannerActivity {
    
    /**
     *  *单例
     */
    private static BannerActivity mInstace;
    
    private String bannerId;//Banner的id
    
    private BannerCallback onBannerCallback;//Banner接口
    
    private FrameLayout mFrameLayout;//布局
    
    /**
     * 单例模式
     * @return
     */
    public static BannerActivity getInstance() {
        // Double-checked locking. The outer null test skips the lock once the instance exists. The
        // inner test stops two threads that both passed the outer test from each creating an
        // instance.
        if (mInstace == null) {
            synchronized (BannerActivity.class) {
                if (mInstace == null) {
                    mInstace = new BannerActivity();
                }
            }
        }
        return mInstace;
    }

    /**
     * 展示Banner广告
     * @param activity 必填
     * @param bannerCallback Banner回调
     */
    public void showBanner(final Activity activity, final BannerCallback bannerCallback){
        // With setCancelable(false), back presses and outside taps do not close the dialog, so in
        // normal use it closes through one of its two buttons and the callback hears one outcome.
        new AlertDialog.Builder(activity)
               .setTitle("模拟Banner广告")
               .setCancelable(false)
               .setMessage("模拟Banner广告成功?")
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // bannerCallback is captured from the parameter and only used when a
                        // button is pressed, so a null callback fails at that moment rather than
                        // when showBanner is called.
                        bannerCallback.onBannerCloseSucceed();
                    }
                })
               .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       bannerCallback.onBannerFailed("广告模拟失败");
                   }
               })
               .create().show();
    }
}
