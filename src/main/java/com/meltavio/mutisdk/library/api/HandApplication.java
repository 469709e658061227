package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;

import com.meltavio.sdk.library.application.ApplicationInitUtil;

/**
 * Application of a game that uses the multi-channel SDK.
 */
public class HandApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationInitUtil.getInstance().startInit(this);
    }

    /**
     * Called by SdkPrivacy once the player has agreed to the privacy policy, before the channel
     * SDK is made. Setup that must wait for that agreement goes into an override.
     */
    public void onCreate(Activity activity) {
    }
}
