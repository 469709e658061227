package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.startApp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The JS game's crash reports go to Bugly, the real library. Bugly keeps the context of its first
 * init for the whole process, so this test has a class, and so a test JVM, of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void crashReportFilesTheJsErrorWithBugly() throws Exception {
        AppActivity activity = startApp(true);
        SdkManager.crashReport("error", "TypeError: hero is undefined", "at main.js:12");
        idleUntil(() -> buglyCrashRecords(activity).contains("TypeError: hero is undefined"));
    }

    /** The crash records that Bugly keeps until it can upload them, as text. */
    private static String buglyCrashRecords(AppActivity activity) {
        File file = activity.getDatabasePath("bugly_db_");
        if (!file.exists()) {
            return "";
        }
        StringBuilder records = new StringBuilder();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select _dt from t_cr", null)) {
            while (cursor.moveToNext()) {
                records.append(new String(cursor.getBlob(0), StandardCharsets.ISO_8859_1));
            }
        } catch (RuntimeException e) {
            return "";
        } finally {
            db.close();
        }
        return records.toString();
    }
}
