/*
 * Robolectric tests that drive SdkHandler directly against the GameHarness app. Each test starts
 * AppActivity with startApp and calls SdkHandler methods. It then checks what the recorder put in
 * answers, the tagged lines from logs, a shown dialog or stored SharedPreferences. Tests that
 * change static switches put them back in finally.
 */
package com.meltavio.mutisdk.library.game;

import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.logs;
import static org.cocos2dx.javascript.GameHarness.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.DebugController;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * SdkHandler's calls that the JS bridge does not make, and the rules that its login rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkHandlerTest {
    /**
     * The shared instance from getInstance, the same one that AppActivity's lifecycle relays
     * reach.
     */
    private final SdkHandler sdkHandler = SdkHandler.getInstance();
    /** What the callbacks heard: "success" with the bundle, or "failure" with code and reason. */
    private final List<String> answers = new ArrayList<>();
    /**
     * Turns each callback into one string in answers, so a test compares plain text such as
     * "failure 0 userid为空".
     */
    private final SdkResultCallBack callBack = GameHarness.recorder(answers);

    @Test
    public void goToMarketOpensTheStoreOrFailsWhenNoStoreIsThere() throws Exception {
        AppActivity activity = startApp(true);
        sdkHandler.goToMarket(activity, "org.cocos2dx.javascript", callBack);
        assertEquals("market://details?id=org.cocos2dx.javascript", shadowOf(activity).getNextStartedActivity().getDataString());
        // From here on Robolectric refuses to start an intent that no installed activity resolves,
        // and that is how a missing store is simulated.
        shadowOf(activity.getApplication()).checkActivities(true);
        sdkHandler.goToMarket(activity, "org.cocos2dx.javascript", callBack);
        assertTrue(answers.get(0).startsWith("success"));
        assertEquals("failure 0 没有找到应用市场", answers.get(1));
    }

    /**
     * With the flag at 1, gameLogin answers failure code 0 with 正在更新 and sets the flag back to 0.
     * The second call goes on to the login dialog without adding an answer, so the list keeps one
     * entry.
     */
    @Test
    public void theUpdateFlagRefusesOnlyTheNextLogin() throws Exception {
        AppActivity activity = startApp(true);
        ConfigController.LOGIN_FAIL_WHEN_UPDATE = 1;
        sdkHandler.gameLogin(activity, 1, callBack);
        assertEquals(Collections.singletonList("failure 0 正在更新"), answers);
        assertEquals(0, ConfigController.LOGIN_FAIL_WHEN_UPDATE);
        sdkHandler.gameLogin(activity, 1, callBack);
        assertTrue(GameHarness.dialog().isShowing());
        assertEquals(1, answers.size());
    }

    /**
     * Turning both debug switches on must not change behaviour by itself. Login still shows its
     * dialog, and the real-name entry with a null argument answers success with status=-1. finally
     * turns the static switches off for later tests.
     */
    @Test
    public void debugSwitchesAloneBlockNeitherLoginNorRealName() throws Exception {
        AppActivity activity = startApp(true);
        DebugController.testDownloadCloseLogin = true;
        DebugController.testCancelCertAutoTouristLogin = true;
        try {
            sdkHandler.gameLogin(activity, 1, callBack);
            assertTrue(GameHarness.dialog().isShowing());
            sdkHandler.goToUserIdCardInputDialog(activity, null, callBack);
            assertEquals(1, answers.size());
            assertTrue(answers.get(0), answers.get(0).startsWith("success") && answers.get(0).contains("status=-1"));
        } finally {
            DebugController.testDownloadCloseLogin = false;
            DebugController.testCancelCertAutoTouristLogin = false;
        }
    }

    /**
     * With switch_account set and no bound login type, mqlogin answers failure ICode._1001 and
     * clears the flag. Once bindingLoginType stores 2 under islogin_type in mq_islogin_type, the
     * same flag no longer sends the game back: mqlogin shows the login dialog and adds no answer.
     */
    @Test
    public void aBoundLoginTypeKeepsMqloginFromSendingTheGameBackToLogin() throws Exception {
        AppActivity activity = startApp(true);
        AppUtil.setSwitchAccount(activity, true);
        sdkHandler.mqlogin(activity, 1, callBack);
        assertEquals("failure " + ICode._1001 + " 返回登录", answers.get(0));
        assertFalse(AppUtil.getSwitchAccount(activity));

        AppUtil.setSwitchAccount(activity, true);
        sdkHandler.bindingLoginType(activity, 2, callBack);
        assertEquals(2, activity.getSharedPreferences("mq_islogin_type", 0).getInt("islogin_type", 0));
        sdkHandler.mqlogin(activity, 1, callBack);
        assertEquals(2, answers.size());
        assertTrue(GameHarness.dialog().isShowing());
    }

    /**
     * With is_not_login_to_pay stored as 1, a noLogin of 0 is replaced by the stored 1, so g1 logs
     * noLogin:1. A non-zero value such as 2 is logged as given, so g2 logs noLogin:2.
     */
    @Test
    public void noLogin0TakesTheStoredSettingAndOtherValuesPassAsGiven() throws Exception {
        AppActivity activity = startApp(true);
        // Written straight into hand_sdk, the preferences file that AppUtil.getIsNotLoginToPay
        // reads.
        activity.getSharedPreferences("hand_sdk", 0).edit().putInt("is_not_login_to_pay", 1).apply();
        sdkHandler.gamePay(activity, "g1", "钻石", 6.0, "role-1", "r1", "Hero", 0, 0, callBack);
        sdkHandler.gamePay(activity, "g2", "钻石", 6.0, "role-1", "r1", "Hero", 0, 2, callBack);
        assertTrue(logs("MultiSdkHandler").contains("gamePay g1 payType:0 noLogin:1"));
        assertTrue(logs("MultiSdkHandler").contains("gamePay g2 payType:0 noLogin:2"));
    }

    /**
     * After login, a pay through the channel fails, and the listener set by setPayOrderListener
     * hears it as failure 0 支付失败. The channel's logged pay line carries cooperatorOrderSerial, the
     * order id the server knows. Querying that id answers success with its money and role, and an
     * unknown id answers failure.
     */
    @Test
    public void thePayOrderListenerHearsEachPayAndTheServerFindsTheOrder() throws Exception {
        AppActivity activity = startApp(true);
        GameHarness.login();
        List<String> heard = new ArrayList<>();
        sdkHandler.setPayOrderListener(activity, new HashMap<String, String>(), GameHarness.recorder(heard));
        sdkHandler.gamePay(activity, "g1", "钻石", 6.0, "role-1", "r1", "Hero", 0, 0, callBack);
        // The pay answer comes after a background request, so the test idles until the callback
        // has one entry.
        idleUntil(() -> answers.size() == 1);
        assertEquals(Collections.singletonList("failure 0 支付失败"), heard);

        // Keeps the text between cooperatorOrderSerial= and the next comma, e.g. a line holding
        // cooperatorOrderSerial=abc, gives abc.
        String changeId = logs("BDGameSDK").stream().filter(line -> line.startsWith("pay "))
                .findFirst().get().replaceAll(".*cooperatorOrderSerial=([^,]+),.*", "$1");
        HashMap<String, String> query = new HashMap<>();
        query.put("changeId", changeId);
        sdkHandler.queryPayOrder(activity, query, callBack);
        query.put("changeId", "no-such-order");
        sdkHandler.queryPayOrder(activity, query, callBack);
        // The two queries answer asynchronously in either order, so the checks use contains and
        // anyMatch instead of positions.
        idleUntil(() -> answers.size() == 3);
        assertTrue(answers.toString(), answers.contains("failure 0 订单查询失败"));
        assertTrue(answers.toString(), answers.stream().anyMatch(answer -> answer.startsWith("success")
                && answer.contains("changeId=" + changeId) && answer.contains("money=6.0") && answer.contains("object=role-1")));
    }

    /**
     * reportData logs the type and map under MultiSdkHandler and passes them to ZenneToSdk, whose
     * line adds the content:userAction prefix and a newline. gameLogger writes the bare message
     * under the tag it is given.
     */
    @Test
    public void reportDataAndGameLoggerLogTheEvent() throws Exception {
        startApp(true);
        HashMap<String, String> event = new HashMap<>();
        event.put("level", "3");
        sdkHandler.reportData(1, event);
        sdkHandler.gameLogger("GameTag", "boss defeated");
        assertTrue(logs("MultiSdkHandler").contains("reportData 1 {level=3}"));
        assertTrue(logs("ZenneToSdk").contains("content:userAction 1 {level=3}\n"));
        assertEquals(Collections.singletonList("boss defeated"), logs("GameTag"));
    }

    @Test
    public void onBindSdkUserIdRefusesNull() throws Exception {
        AppActivity activity = startApp(true);
        sdkHandler.onBindSdkUserId(activity, null, callBack);
        // A null user id is refused with failure code 0 as the only answer.
        assertEquals(Collections.singletonList("failure 0 userid为空"), answers);
    }

    /**
     * startAppController returns the activity controller, so the test can drive pause, stop and
     * destroy. The channel SDK logs onPause and closeFloatView, and HandMutilSDK logs its onStop
     * marker.
     */
    @Test
    public void appActivitysLifecycleReachesTheChannel() throws Exception {
        GameHarness.startAppController(true).pause().stop().destroy();
        assertTrue(logs("BDGameSDK").contains("onPause"));
        assertTrue(logs("BDGameSDK").contains("closeFloatView"));
        assertTrue(logs("HandMutilSDK").contains("-------onStop---------"));
    }
}
