/*
 * Robolectric tests of the web pay screen. Each test opens PayWebPActivity, either through
 * SdkInit.gamePay in openPayScreen or through a server order from SdkHandler. It then takes the
 * page's "fee" JavaScript interface from the web view's shadow and calls its methods as the page
 * would. answers records what the pay callback heard.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.logs;
import static org.cocos2dx.javascript.GameHarness.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.AppConfig;
import com.meltavio.sdk.library.utils.AppUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Billing;
import org.cocos2dx.javascript.GameHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The web pay: the server's order with payType 1 opens PayWebPActivity, and the page's calls on
 * its "fee" object answer the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebPActivityTest {
    /** What the pay callback heard: "success", or "failure" with the reason. */
    private final List<String> answers = new ArrayList<>();
    /**
     * Replaced by each showScreen call; a test that opens two screens keeps the first one in a
     * local variable to compare them.
     */
    private PayWebPActivity screen;

    private final SdkResultCallBack callBack = new SdkResultCallBack() {
        @Override
        public void onSuccess(Bundle result) {
            answers.add("success");
        }

        @Override
        public void onFailture(int code, String msg) {
            answers.add("failure " + msg);
        }
    };

    /** Opens the pay screen for a 6.0 order from the game's activity, as SdkInit.gamePay does. */
    private PayWebPActivity.JsObj openPayScreen() throws Exception {
        AppActivity activity = startApp(true);
        new SdkInit(activity).gamePay(activity, "钻石", 6.0, "role-1", "s1", "一区", 0, callBack);
        // Nothing is started by hand: the intent the game activity last started is built into a
        // real activity.
        return showScreen(shadowOf(activity).getNextStartedActivity());
    }

    private PayWebPActivity.JsObj showScreen(Intent intent) {
        assertEquals(PayWebPActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the web view and its fee interface exist before
        // the cast.
        screen = Robolectric.buildActivity(PayWebPActivity.class, intent).setup().get();
        return (PayWebPActivity.JsObj) shadowOf(webView()).getJavascriptInterface("fee");
    }

    private WebView webView() {
        // SDK views are found by resource name, resolved at runtime through getIdentifier.
        return screen.findViewById(AppUtil.getIdByName("id_payweb_wv_pay", "id", screen.getPackageName(), screen));
    }

    /**
     * After login, payType 1 makes SdkHandler fetch the order from the server and start the pay
     * screen, and idleUntil waits for that start. The screen logs the URL it posts, which must
     * hold the order fields with the token masked as ***. balence(1) then answers the game with
     * success and closes the screen.
     */
    @Test
    public void serverOrderWithPayType1OpensThePayScreenWhichPostsTheOrder() throws Exception {
        AppActivity activity = startApp(true);
        GameHarness.login();
        List<String> gameAnswers = new ArrayList<>();
        SdkHandler.getInstance().gamePay(activity, "g1", "钻石", 6.0, "role-1", "r1", "Hero", 1, 0,
                GameHarness.recorder(gameAnswers));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PayWebPActivity.JsObj fee = showScreen(shadowOf(activity).getNextStartedActivity());
        String posted = logs("PayWebPActivity").stream().filter(line -> line.startsWith(AppConfig.BASE_URL)).findFirst().get();
        assertTrue(posted, posted.startsWith(AppConfig.BASE_URL + "/pay/pay.action?appid=YOUR_APP_ID&"));
        // Each field is matched between & marks, so money=6.0 cannot pass by being the start of a
        // longer value such as 6.05.
        for (String field : new String[]{"&token=***&", "&money=6.0&", "&object=role-1&", "&sid=r1&", "&noLogin=0&",
                "&channelId=13&", "&proName=钻石&"}) {
            assertTrue(posted, posted.contains(field));
        }
        fee.balence(1);
        // The game's recorder sees the answer only after the main looper runs what is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gameAnswers.size());
        assertTrue(gameAnswers.get(0), gameAnswers.get(0).startsWith("success") && gameAnswers.get(0).contains("userPayResult=支付成功"));
        assertTrue(screen.isFinishing());
    }

    /**
     * checkWx with status 1 and balence(1) each answer success. The second call gets a fresh
     * screen because the first call closes its own.
     */
    @Test
    public void pageAnswersSuccessForBalanceAndWeChatPaid() throws Exception {
        openPayScreen().checkWx(1, "order-1", "wx", "6.00");
        assertTrue(screen.isFinishing());
        openPayScreen().balence(1);
        assertEquals(Arrays.asList("success", "success"), answers);
    }

    /**
     * A status of 0 from either balence or checkWx answers 支付失败, and dialogClose answers 退出支付 and
     * closes the screen. All three land in order from one screen.
     */
    @Test
    public void pageAnswersFailureForUnpaidAndClose() throws Exception {
        PayWebPActivity.JsObj fee = openPayScreen();
        fee.balence(0);
        fee.checkWx(0, "order-1", "wx", "6.00");
        fee.dialogClose();
        assertEquals(Arrays.asList("failure 支付失败", "failure 支付失败", "failure 退出支付"), answers);
        assertTrue(screen.isFinishing());
    }

    /**
     * alipay hands the order info to PayTask off the main thread, hence idleUntil. Billing.setPaid
     * switches the test PayTask between unpaid and paid, and finally sets it back to unpaid for
     * later tests.
     */
    @Test
    public void alipayPaysThroughAlipaysClientWhichAnswersUnpaidUnlessPaid() throws Exception {
        PayWebPActivity.JsObj fee = openPayScreen();
        fee.alipay("order-info");
        idleUntil(() -> answers.size() == 1);
        Billing.setPaid(PayTask.class, true);
        try {
            fee.alipay("order-info");
            idleUntil(() -> answers.size() == 2);
        } finally {
            Billing.setPaid(PayTask.class, false);
        }
        assertEquals(Arrays.asList("failure 支付失败", "success"), answers);
    }

    /**
     * alipayWap loads the given address into the same web view and hides the top bar; the load
     * shows once the main looper idles.
     */
    @Test
    public void alipayWapLoadsItsUrlWithoutTheTopBar() throws Exception {
        openPayScreen().alipayWap("https://pay.example/wap?order=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://pay.example/wap?order=1", shadowOf(webView()).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(AppUtil.getIdByName("id_payweb_ll_topBar", "id",
                screen.getPackageName(), screen)).getVisibility());
    }

    /**
     * The top bar's back button answers 取消支付 and the Back key answers 退出支付. Both finish their
     * screen, and first != screen proves the second check ran on a new screen.
     */
    @Test
    public void backButtonAndBackAnswerFailureAndCloseTheScreen() throws Exception {
        openPayScreen();
        screen.findViewById(AppUtil.getIdByName("id_payweb_back", "id", screen.getPackageName(), screen)).performClick();
        assertTrue(screen.isFinishing());
        Activity first = screen;
        openPayScreen();
        screen.onBackPressed();
        assertTrue(screen.isFinishing() && first != screen);
        assertEquals(Arrays.asList("failure 取消支付", "failure 退出支付"), answers);
    }
}
