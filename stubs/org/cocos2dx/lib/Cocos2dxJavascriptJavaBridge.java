/*
 * Stand-in for the Cocos2d-x JS bridge (the engine is not served): there is no JS engine, so each
 * string that the JS game would receive is written to the log under the tag JsBridge.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JsBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
