/*
 * Sends the SDK's log lines to Android's logcat at info level.
 */
package com.meltavio.mutisdk.library.utils;

import android.util.Log;

public class MultiLogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
