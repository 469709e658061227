package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.meltavio.mutisdk.library.api.sdk.MyActivity;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.config.AppConfig;
import com.zenneto.mutisdk.pushad.AdConstant;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/**
 * Starts the app as Android does (MyActivity, then the activity it starts) against the stand-in
 * server, and reads what the JS game receives.
 */
public final class GameHarness {
    /** The ad platform that the test server answers. */
    public static final int PLATFORM = 3;
    private static SdkServer server;

    private GameHarness() {
    }

    /** Starts the stand-in server once and points every URL field of the app at it. */
    public static SdkServer server() throws IOException {
        if (server == null) {
            server = SdkServer.start(0, PLATFORM);
        }
        SdkUrls.BASE_URL = server.url() + "/sdk-login";
        AppConfig.BASE_URL = server.url();
        AdConstant.adPushUrl = server.url() + "/sdk-login/api/advertisingPlayConfig";
        AdConstant.advActionUrl = server.url() + "/sdk-log/data/advAction";
        return server;
    }

    /** Launches MyActivity and the game's activity that it starts; agreed: the privacy policy was agreed before. */
    public static AppActivity startApp(boolean agreed) throws IOException {
        return startAppController(agreed).get();
    }

    /** As startApp, with the controller that drives AppActivity's lifecycle. */
    public static ActivityController<AppActivity> startAppController(boolean agreed) throws IOException {
        server();
        if (agreed) {
            RuntimeEnvironment.getApplication().getSharedPreferences("isPrivacy", 0).edit()
                    .putString("isagreement", "yes").apply();
        }
        MyActivity launcher = Robolectric.buildActivity(MyActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(AppActivity.class, next).setup();
    }

    /** Runs the main looper, delayed tasks included, until done holds; background work has 15 s. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The strings that the JS game received, oldest first. */
    public static List<String> js() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The messages logged under tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** A callback that records what it hears in answers: "success" with the bundle, or "failure" with code and reason. */
    public static SdkResultCallBack recorder(List<String> answers) {
        return new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                answers.add("success " + data);
            }

            @Override
            public void onFailture(int code, String msg) {
                answers.add("failure " + code + " " + msg);
            }
        };
    }

    /** Logs in through the JS bridge as the game does, and returns what the game received. */
    public static String login() {
        SdkManager.gameLogin("1", "onLogin");
        click(AlertDialog.BUTTON_POSITIVE);
        return awaitJs("ge.JBM.all('onLogin',false");
    }

    /** Waits for the JS game to receive a string that starts with prefix, and returns it. */
    public static String awaitJs(String prefix) {
        idleUntil(() -> js().stream().anyMatch(line -> line.startsWith(prefix)));
        return js().stream().filter(line -> line.startsWith(prefix)).reduce((a, b) -> b).get();
    }

    /** The dialog shown last, which must still be showing. */
    public static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Clicks a button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the dialog shown last. */
    public static void click(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
