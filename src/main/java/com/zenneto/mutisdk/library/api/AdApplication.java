/*
 * Application subclass that hands process start to the ZenneToSdk singleton for plugin setup.
 */
package com.zenneto.mutisdk.library.api;

import android.app.Application;

public class AdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ZenneToSdk.getInstance().onApplicationCreate(this);
    }
}
