/*
 * Forwards info-level messages to android.util.Log under the given tag.
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
