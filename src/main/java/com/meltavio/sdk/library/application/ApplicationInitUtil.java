package com.meltavio.sdk.library.application;

import android.content.Context;

import com.zenneto.mutisdk.upload.LogFileUtil;

/**
 * The SDK's setup at app start.
 */
public class ApplicationInitUtil {
    private static ApplicationInitUtil instance;

    public static ApplicationInitUtil getInstance() {
        if (instance == null) {
            synchronized (ApplicationInitUtil.class) {
                if (instance == null) {
                    instance = new ApplicationInitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the SDK's log file, which SdkHandler writes to from its first call on.
     */
    public void startInit(Context context) {
        LogFileUtil.getInstance().init(context);
    }
}
