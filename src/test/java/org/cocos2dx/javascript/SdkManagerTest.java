/*
 * Tests the static SdkManager methods that the JS game calls, after GameHarness.startApp has run
 * AppActivity's setup. Results are read from the places the app writes them: strings sent to the
 * JS game, toasts, messages logged by tag, events collected by the local server, and files. In the
 * game's answers, true in the second place marks failure or a cancel, and false marks success.
 * Static state changed for a test, such as BDGameSDK's paid flag or its authentication state, is
 * reset in finally blocks.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameHarness.awaitJs;
import static org.cocos2dx.javascript.GameHarness.click;
import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.js;
import static org.cocos2dx.javascript.GameHarness.logs;
import static org.cocos2dx.javascript.GameHarness.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.gamesdk.BDGameSDK;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.sdk.library.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.SdkServer;

/**
 * The JS game's calls on SdkManager, once AppActivity has run initSdk.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @Test
    public void refusingPrivacyToastsTheReasonAndMakesNoChannel() throws Exception {
        // Captured before startup, so the check after the refusal shows that no new channel
        // interface replaced it.
        MultiSdkInterface before = MultiSdkInterfaceUtil.getMultiSdkInterface();
        AppActivity activity = startApp(false);
        // Refuses the privacy dialog that a first start shows.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("您需要同意用户协议和隐私政策才能进入游戏", ShadowToast.getTextOfLatestToast());
        assertSame(before, MultiSdkInterfaceUtil.getMultiSdkInterface());
        assertFalse(activity.getSharedPreferences("isPrivacy", 0).contains("isagreement"));
    }

    @Test
    public void cancelledLoginToastsAndTellsTheGameItFailed() throws Exception {
        startApp(true);
        SdkManager.gameLogin("1", "onLogin");
        // Cancels the login dialog.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertEquals("ge.JBM.all('onLogin',true)", awaitJs("ge.JBM.all('onLogin'"));
    }

    @Test
    public void floatViewSwitchClearsTheTokenTellsTheGameAndChecksTheLoginAgain() throws Exception {
        AppActivity activity = startApp(true);
        String first = GameHarness.login();
        // Switching account from the float view clears the stored token at once and tells the game
        // gameUserSwitch false.
        BDGameSDK.switchAccountInFloatView();
        assertEquals("", AppUtil.getToken(activity));
        assertTrue(js().contains("ge.JBM.all('ge.JBM.gameUserSwitch',false)"));
        // The login check runs again and sends a second successful onLogin, with a new token.
        idleUntil(() -> js().stream().filter(line -> line.startsWith("ge.JBM.all('onLogin',false")).count() == 2);
        String second = awaitJs("ge.JBM.all('onLogin',false");
        assertFalse(second.equals(first));
        assertTrue(second.endsWith("'token','" + AppUtil.getToken(activity) + "');"));
        // One login-check line is logged for each of the two logins, and both carry the current
        // access token.
        assertEquals(2, logs("HandMutilSDK").stream().filter(line -> line.startsWith("登录验证")
                && line.contains("accesstoken=" + BDGameSDK.getLoginAccessToken())).count());
    }

    @Test
    public void logoutAndShareReachTheBaiduChannel() throws Exception {
        startApp(true);
        SdkManager.gameLogout("onLogout");
        SdkManager.gameShare("title", "description", "https://game.example", "/icon.png", "onShare");
        assertTrue(logs("HandMutilSDK").contains("-------changeAccount---------"));
        assertTrue(logs("HandMutilSDK").contains("-------gameShare---------"));
    }

    @Test
    public void payTakesTheServersOrderToBaiduWhichAnswersUnpaidUnlessPaid() throws Exception {
        startApp(true);
        GameHarness.login();
        SdkManager.pay("g1", "19.99", "钻石", "role-1", "s1", "一区", "onPay");
        // Unpaid by default, so the game gets true; 19.99 reaches BDGameSDK as
        // totalPriceCent=1999.
        assertEquals("ge.JBM.all('onPay',true)", awaitJs("ge.JBM.all('onPay'"));
        assertTrue(logs("BDGameSDK").stream().anyMatch(line -> line.contains("totalPriceCent=1999")));

        // Reflection sets BDGameSDK's private static paid flag; the finally block clears it again
        // for later tests.
        Billing.setPaid(BDGameSDK.class, true);
        try {
            SdkManager.pay("g1", "6.00", "钻石", "role-1", "s1", "一区", "onPay");
            // Three JS lines: the login, the first onPay and this one, which reports paid with
            // false.
            idleUntil(() -> js().size() == 3);
            assertEquals("ge.JBM.all('onPay',false)", js().get(2));
        } finally {
            Billing.setPaid(BDGameSDK.class, false);
        }
    }

    @Test
    public void submittedRoleGoesToTheChannelAndTheRewardedAdLoadsForTheLoggedInUser() throws Exception {
        startApp(true);
        // Splitting "ge.JBM.all('onLogin',false,1,'userid','ID','token','T');" on quotes gives
        // "ge.JBM.all(", "onLogin", ",false,1,", "userid", ",", "ID", so index 5 is the user id.
        String userId = GameHarness.login().split("'")[5];
        SdkManager.submitRoleInfo("1", "r1", "Hero", "10", "1700000000", "z1", "Zone");
        idleUntil(() -> logs("HandMutilSDK").contains("-------submitRoleInfo hashMap---------"));
        // The first submitRoleInfo line logged under MultiSdkHandler must carry every role field
        // passed in.
        String handed = logs("MultiSdkHandler").stream().filter(line -> line.startsWith("submitRoleInfo")).findFirst().get();
        for (String field : new String[]{"type=1", "roleid=r1", "rolename=Hero", "rolelevel=10",
                "rolectime=1700000000", "zoneid=z1", "zonename=Zone"}) {
            assertTrue(handed, handed.contains(field));
        }
        idleUntil(() -> logs("ZenneToSdk").contains("AppActivity onHandLoadRewardedAd"));
        // Waits until no thread whose class is nested in SdkManager is still alive, so that work
        // started on other threads has finished.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getEnclosingClass() == SdkManager.class));
        Thread.sleep(100);
        // Any main-looper posts left by those threads are run before the ad is shown.
        shadowOf(Looper.getMainLooper()).idle();

        SdkServer server = GameHarness.server();
        int sent = server.advActions.size();
        SdkManager.adShow("scene");
        idleUntil(() -> server.advActions.size() > sent);
        String event = server.advActions.get(sent);
        // The loaded ad is shown, giving advAction 1, for the user id from this login.
        assertTrue(event, event.contains("\"userId\":\"" + userId + "\"") && event.contains("\"advAction\":1"));
    }

    @Test
    public void realNameTellsTheAgeOfTheAccountsState() throws Exception {
        startApp(true);
        // Pairs of authentication state and expected age: 0 gives -1, 1 gives 16, 2 gives 20.
        int[][] stateAndAge = {{0, -1}, {1, 16}, {2, 20}};
        try {
            for (int[] pair : stateAndAge) {
                BDGameSDK.setAuthenticateState(pair[0]);
                SdkManager.realName();
                // realName answers at once, so the newest JS line holds the age.
                assertEquals("ge.JBM.all('realName',false," + pair[1] + ")", js().get(js().size() - 1));
            }
        } finally {
            BDGameSDK.setAuthenticateState(0);
        }
    }

    @Test
    public void exitDialogConfirmFinishesTheGameAndCancelKeepsItOpen() throws Exception {
        AppActivity activity = startApp(true);
        SdkManager.LoginOut();
        // Cancelling the exit dialog keeps the activity open; confirming a second one finishes it.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        SdkManager.LoginOut();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersFromTheAppOpensUrlsAndAppendsToTheGamesLog() throws Exception {
        AppActivity activity = startApp(true);
        // Writes the secure setting so that getDeviceID has a known value to return.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        assertEquals("13", SdkManager.getSDKType());
        assertEquals("YOUR_APP_ID", SdkManager.getAppId());
        assertEquals("android-id-1", SdkManager.getDeviceID());
        assertEquals("1", SdkManager.getVersionCode());
        assertEquals(Build.VERSION.RELEASE, SdkManager.getAndroidVersion());
        assertEquals("YOUR_APP_ID", SdkManager.getGameID());

        SdkManager.openUrl("https://game.example/notice");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://game.example/notice", intent.getDataString());

        SdkManager.writeLogToSD("game.log", "first\n");
        SdkManager.writeLogToSD("game.log", "second\n");
        // The log goes to external storage when it is mounted and to the app's files directory
        // otherwise, under idle/.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
        // The second write appends to the first instead of replacing it.
        assertEquals("first\nsecond\n", new String(Files.readAllBytes(new File(dir, "idle/game.log").toPath()), StandardCharsets.UTF_8));
    }
}
