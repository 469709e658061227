/*
 * Robolectric tests of AppUtil_OuterAccess. They cover the form post against the harness server
 * and against a closed port. They also check the channel-login failure line that HmLoginTrace
 * writes to the SDK log file.
 */
package com.meltavio.sdk.library.utils;

import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.zenneto.mutisdk.upload.LogFileConf;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The base SDK's form post, and its log file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtil_OuterAccessTest {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies what and obj, because the delivered message is recycled
            // once handleMessage returns, and a kept reference would later show cleared fields.
            messages.add(Message.obtain(msg));
        }
    };

    @Test
    public void postSendsTheFormAndHandsTheBodyOnAsWhat1() throws Exception {
        RequestParams params = new RequestParams();
        params.put("appId", "10013");
        // A null value is left out of the body, as the next assertion shows.
        params.put("skipped", null);
        assertEquals("appId=10013", params.toString());
        // The harness server answers this path with errCode 1 and its platform value, which
        // arrives unchanged as obj under what 1.
        AppUtil_OuterAccess.doAppHttpClientPost(GameHarness.server().url() + "/sdk-login/api/advertisingPlayConfig", params, handler);
        idleUntil(() -> messages.size() == 1);
        assertEquals(1, messages.get(0).what);
        assertEquals("{\"errCode\":1,\"data\":{\"platform\":" + GameHarness.PLATFORM + "}}", messages.get(0).obj);
    }

    @Test
    public void postThatFailsHandsOnWhatMinus1() throws Exception {
        // Binding port 0 gets a free port; closing the socket right away leaves nothing listening,
        // so the post fails and the handler gets what -1.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppUtil_OuterAccess.doAppHttpClientPost("http://127.0.0.1:" + closedPort + "/api", new RequestParams(), handler);
        idleUntil(() -> messages.size() == 1);
        assertEquals(-1, messages.get(0).what);
    }

    /**
     * Pressing the login dialog's negative button cancels the channel login, so HmLoginTrace
     * writes 渠道登录失败 with the reason. The file is read from LogFileConf's path and must also hold
     * SdkHandler's gameLogin line.
     */
    @Test
    public void sdkHandlersLinesLandInTheLogFileThatTheAppOpenedAtStart() throws Exception {
        AppActivity activity = startApp(true);
        SdkHandler.getInstance().gameLogin(activity, 1, new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        });
        GameHarness.click(AlertDialog.BUTTON_NEGATIVE);
        File log = new File(LogFileConf.getLogPath(activity.getApplication()), LogFileConf.LOGFILENAME);
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("gameLogin loginCount:1   selectType:1"));
        assertTrue(text, text.contains("渠道登录失败:取消登录"));
    }
}
