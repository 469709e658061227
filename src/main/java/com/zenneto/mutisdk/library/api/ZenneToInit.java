/*
 * Plugin that ZenneToSdk builds by reflection and then drives. At application creation it reads
 * the stored isuplog value, passes it to AdConstant as an integer, starts InitActivity and marks
 * RewardVideoActivity as initialized. Each activity lifecycle hook calls the base no-op and then
 * forwards the same activity to the InitActivity singleton. pushInit reports success at once.
 */
package com.zenneto.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.zenneto.mutisdk.callback.InitCallback;
import com.zenneto.mutisdk.plugins.InitActivity;
import com.zenneto.mutisdk.plugins.RewardVideoActivity;
import com.zenneto.mutisdk.pushad.AdConstant;
import com.zenneto.mutisdk.util.HandUtil;

/**
 * Loaded by name from ZenneToSdk, so it needs a public no-argument constructor for newInstance.
 */
public class ZenneToInit extends ZenneToPlugin {

    /**
     * Raw stored text; it is used only for the integer parse in onApplicationCreate.
     */
    private String isuplog;

    /**
     * Does not look at isuplog or any setup result before reporting success.
     */
    @Override
    protected void pushInit(Activity activity, InitCallback initCallback) {
        initCallback.onInitSucceed();
    }

    //application初始化推送sdk
    @Override
    protected void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        Log.i(ZenneToSdk.TAG, "========ZenneToInit onApplicationCreate==============");
        isuplog = HandUtil.getData(application, "isuplog");
        // Throws NumberFormatException if the stored value is missing or not a number. ZenneToSdk
        // logs it and drops this plugin, and the steps below are skipped.
        AdConstant.getInstance().setIsuplog(Integer.valueOf(isuplog));
        // Reached only after the isuplog parse succeeds, so a bad stored value leaves InitActivity
        // unstarted and the RewardVideoActivity flag unset.
        InitActivity.getInstance().pushInit(application);
        RewardVideoActivity.getInstance().setInitSdk(true);
    }

    @Override
    protected void onResume(Activity activity) {
        super.onResume(activity);
        InitActivity.getInstance().onResume(activity);
    }

    @Override
    protected void onStop(Activity activity) {
        super.onStop(activity);
        InitActivity.getInstance().onStop(activity);

    }

    @Override
    protected void onPause(Activity activity) {
        super.onPause(activity);
        InitActivity.getInstance().onPause(activity);
    }

    @Override
    protected void onStart(Activity activity) {
        super.onStart(activity);
        InitActivity.getInstance().onStart(activity);
    }

    @Override
    protected void onRestart(Activity activity) {
        super.onRestart(activity);
        InitActivity.getInstance().onRestart(activity);
    }

    @Override
    protected void onDestroy(Activity activity) {
        super.onDestroy(activity);
        InitActivity.getInstance().onDestroy(activity);
    }
}
