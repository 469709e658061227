/*
 * Collects the setup entry points a host app calls for the SDK: push setup from the Application, a
 * permission step from the main Activity, and one hook for each Activity lifecycle stage. pushInit
 * and all six lifecycle hooks return without doing anything.
 */
package com.zenneto.mutisdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InitActivity {
    
    /**
     *  *单例
     */
    private static InitActivity mInstace;
    
    /**
     * List of permission names to request. It starts empty, and nothing in this class adds to it.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    private String appId;
    private String appName;
    
    private String gdt_appId;
    private String rewaedId;

    
    /**
     * Lazily creates the one shared instance, using double-checked locking on the class lock.
     */
    public static InitActivity getInstance() {
        if (mInstace == null) {
            synchronized (InitActivity.class) {
                if (mInstace == null) {
                    mInstace = new InitActivity();
                }
            }
        }
        return mInstace;
    }
    
    /**
     * Public and static, so this value is shared across the process instead of being held by the
     * instance like the other id fields.
     */
    public static String gdt_rewaedId;

    /**
     * 在application中初始化推送
     * @param context 当前的application
     */
    public void pushInit(Application context) {
        
    }

    /**
     * 在MainActivity中请求权限
     * @param activity 当前的activity
     */
    public void checkAndRequestPermissions(Activity activity) {
        // Only writes a log line under the ZenneToSdk tag. Nothing in this method asks the user for
        // permissions.
        Log.i("ZenneToSdk", "checkAndRequestPermissions");
    }

    public void onStart(Activity activity) {
        
    }

    public void onRestart(Activity activity) {
        
    }

    public void onPause(Activity activity) {
        
    }

    public void onResume(Activity activity) {
        
    }

    public void onStop(Activity activity) {
        
    }

    public void onDestroy(Activity activity) {
        
    }
}
