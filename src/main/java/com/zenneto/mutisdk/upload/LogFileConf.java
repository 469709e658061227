/*
 * Supplies the log-file constants and picks the directory the log file lives in.
 */
package com.zenneto.mutisdk.upload;

import android.content.Context;
import android.util.Log;

public class LogFileConf {
    /**
     * 正常写日志
     */
    public static final int CODE_NORMAL = 0;
    /**
     * 提交日志
     */
    public static final int CODE_SUBMIT = 1;
    /**
     * 清除日志
     */
    public static final int CODE_CLEAR = 2;
    
    /**
     * 日志文件名称
     */
    public static final String LOGFILENAME = "zenneto.txt";

    public static String getLogPath(Context context){
        String logPath;
        try {
            // Uses the app-specific external files directory. If that call throws, for instance
            // with a NullPointerException when getExternalFilesDir returns null, the internal
            // files directory is used instead.
            logPath = context.getExternalFilesDir("").getPath();
            Log.i("ZenneToSdk", "日志保存路径:" + logPath);
        } catch (Exception e) {
            Log.i("ZenneToSdk", "日志保存路径1:" +e.getMessage());
            e.printStackTrace();
            logPath = context.getFilesDir().getAbsolutePath();
        }
        return logPath;
    }
}
