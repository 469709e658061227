/*
 * Application class whose Activity overload of onCreate runs the parent setup first, then starts
 * the ZenneToSdk application hook and Bugly crash reporting with the application context.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.zenneto.mutisdk.library.api.ZenneToSdk;
import com.meltavio.mutisdk.library.api.HandApplication;
import com.tencent.bugly.crashreport.CrashReport;

public class QxApplication extends HandApplication {
    public QxApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void onCreate(Activity activity) {
        super.onCreate(activity);

        ZenneToSdk.getInstance().onApplicationCreate(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
