package com.sdk.base.framework.task.log;

import android.util.Log;

public class SdkLog {

    /**
     * Log.e when enabled. A null message, as a cancelled task's exception has, is logged as "null".
     */
    public static void error(String tag, String msg, Boolean enabled) {
        if (Boolean.TRUE.equals(enabled)) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
