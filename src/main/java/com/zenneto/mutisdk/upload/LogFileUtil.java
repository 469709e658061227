/*
 * Keeps a process-wide file logger that must be set up with init before use. init resolves the log
 * file through LogFileConf and fills an in-memory buffer with the app version and device build
 * fields. write2File appends raw text to the file and is synchronized, so two calls to it do not
 * overlap. writeLine and appendLog add timestamps; writeLine writes to the file and appendLog
 * writes to the buffer.
 */
package com.zenneto.mutisdk.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes log text to zenneto.txt in the directory chosen by LogFileConf.getLogPath.
 */
public class LogFileUtil {
    private static final String TAG = "LogFileUtil";

    /**
     * 单例
     */
    private volatile static LogFileUtil instance;
    /**
     * Null until init runs. A write2File call before init throws NullPointerException from the
     * FileOutputStream constructor, which the catch blocks in appendBytes do not handle.
     */
    private File logFile;

    private Context context;
    private StringBuffer stringBuffer;

    private LogFileUtil() {

    }

    public static LogFileUtil getInstance() {
        if (instance == null) {
            synchronized (LogFileUtil.class) {
                if (instance == null) {
                    instance = new LogFileUtil();
                }
            }
        }

        return instance;
    }

    public LogFileUtil init(Context context) {
        this.context = context;

        // 获取保存路径
        logFile = new File(LogFileConf.getLogPath(this.context) + "//" + LogFileConf.LOGFILENAME);
        Log.i("ZenneToSdk", "logFile:" + logFile);

        stringBuffer = new StringBuffer();
        collectDeviceInfo(this.context);
        // Returns the shared instance, which is this object, so init can be chained.
        return instance;
    }

    /**
     * 保存日志
     * @param content 需要打印的日志
     */
    public synchronized void write2File(String content,int code) {
        Log.i("ZenneToSdk","content:" + content);
        // The code argument is not consulted. Each call appends content exactly as given, with no
        // timestamp or newline, so callers must supply their own line breaks.
        appendBytes(content);

        return;
    }

    private void writeLine(String line) {
        FileWriter fw = null;
        try {
            // The append flag is false only when the line is exactly "ok". Writing "ok" therefore
            // truncates the file and leaves just that timestamped line; any other line is
            // appended.
            fw = new FileWriter(logFile, !"ok".equals(line));
            // In Android's DateFormat, kk is the hour field running from 1 to 24, so a time just
            // after midnight shows hour 24 rather than 00.
            String time = DateFormat
                    .format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis())
                    .toString();
            fw.write(time + "  " + line);
            fw.write("\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 追加写入日志文件
     * @return 写入成功返回false, 失败返回true
     */
    public boolean appendBytes(String info) {
        boolean failed = true;
        FileOutputStream fis = null;
        try {
            fis = new FileOutputStream(logFile, true);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fis.write(info.getBytes());
            failed = false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.flush();
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while flushing or closing marks the write as failed, even if the
                    // bytes were already written.
                    failed = true;
                }
            }
        }
        return failed;
    }

    private void appendLog(String line) {
        String time = DateFormat.format("yyyy-MM-dd kk.mm.ss",
                System.currentTimeMillis()).toString();
        // Each entry goes only to the in-memory buffer, ending with a newline, and is not written
        // to the file.
        stringBuffer.append(time + "  " + line + "\n");
    }

    public void collectDeviceInfo(Context ctx) {
        stringBuffer.append("***************设备相关信息****************" + "\n");

        Map<String, String> infos = new HashMap<String, String>();
        try {
            PackageManager pm = ctx.getPackageManager();
            // If the package cannot be found, the catch below leaves out the two version entries
            // and the rest of the report still builds.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName + "";
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reads each declared field of android.os.Build, such as MODEL, by reflection and stores
        // its name and value. A field whose get(null) or toString throws, as with a null value, is
        // skipped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }

        // HH here runs from 0 to 23, unlike the kk used by the timestamp helpers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());

        stringBuffer.append("\r\n" + date + "\n");

        // HashMap has no fixed iteration order, so the key=value lines can come out in a different
        // order from one run to the next.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuffer.append(key + "=" + value + "\n");
        }

        stringBuffer.append("\n\n");
    }

}
