/*
 * Appends each reported game event to the SDK's log file as one line: the event type, then the
 * map's text.
 */
package com.meltavio.sdk.library.data.event;

import com.zenneto.mutisdk.upload.LogFileUtil;

import java.util.HashMap;

/**
 * Records the game's events (SdkHandler.reportData) in the SDK's log file.
 */
public class AppUserActionMaster {
    private static AppUserActionMaster instance;

    public static AppUserActionMaster getInstance() {
        if (instance == null) {
            synchronized (AppUserActionMaster.class) {
                if (instance == null) {
                    instance = new AppUserActionMaster();
                }
            }
        }
        return instance;
    }

    /**
     * For example, event 3 with {level=5} is written as "userAction 3 {level=5}" followed by a
     * newline.
     */
    public void setUserAction(int eventType, HashMap<String, String> extendMap) {
        LogFileUtil.getInstance().write2File("userAction " + eventType + " " + extendMap + "\n", 1);
    }
}
