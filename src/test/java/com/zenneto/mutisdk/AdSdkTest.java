/*
 * Tests the ad SDK as the app wires it in. GameHarness.startApp launches the app against a local
 * server, whose advActions list collects the ad events that were posted. Ad settings live in the
 * AdConstant singleton, and tests set its values before or after startup to tell whether the app's
 * setup changed them. Callbacks write into heard, and dialogs from the rewarded video and the
 * banner are answered with GameHarness.click. The server and static configuration are shared
 * within the JVM, so tests take a baseline count of events and restore any static fields they
 * change.
 */
package com.zenneto.mutisdk;

import static org.cocos2dx.javascript.GameHarness.awaitJs;
import static org.cocos2dx.javascript.GameHarness.click;
import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.logs;
import static org.cocos2dx.javascript.GameHarness.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Log;

import com.meltavio.sdk.library.utils.AppUtil;
import com.zenneto.mutisdk.callback.BannerCallback;
import com.zenneto.mutisdk.callback.InitCallback;
import com.zenneto.mutisdk.callback.InterstitialCallback;
import com.zenneto.mutisdk.library.api.ZenneToSdk;
import com.zenneto.mutisdk.pushad.AdConstant;
import com.zenneto.mutisdk.pushad.InitPushAd;
import com.zenneto.mutisdk.upload.CountUpload;
import com.zenneto.mutisdk.util.HandUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHarness;
import org.cocos2dx.javascript.SdkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.SdkServer;

/**
 * The ad SDK as the app joins it: set up with the application, platform from the server, the
 * rewarded video from the JS game, banner and interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Records the callbacks in order; assertions read it right after a synchronous call or after a
     * click that has idled the main looper.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Shared by both init tests: success adds "init", failure adds "init failed".
     */
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onInitSucceed() {
            heard.add("init");
        }

        @Override
        public void onInitFailed(String message) {
            heard.add("init failed");
        }
    };

    @Test
    public void agreeingSetsTheAdPluginUpFromConstansProperties() throws Exception {
        // Set to 7 before startup, so reading 1 afterwards proves that startup wrote the value
        // from its configuration.
        AdConstant.getInstance().setIsuplog(7);
        AppActivity activity = startApp(true);
        assertEquals(1, AdConstant.getInstance().getIsuplog());
        // Answers at once, since the list is checked on the next line without pumping the looper.
        ZenneToSdk.getInstance().pushInit(activity, initCallback);
        assertEquals(Arrays.asList("init"), heard);
    }

    @Test
    public void aMissingIsuplogStopsThePluginsSetupWhichIsLoggedAndAnswersNoInit() throws Exception {
        AppActivity activity = startApp(true);
        // Setting 7 after startup, then rerunning onApplicationCreate with the SDK13
        // configuration, shows whether the rerun writes isuplog: the expected 7 means it stopped
        // before doing so.
        AdConstant.getInstance().setIsuplog(7);
        HandUtil.CONSTANS_SDK_CONFIG = "config/SDK13.properties";
        try {
            ZenneToSdk.getInstance().onApplicationCreate(activity.getApplication());
        } finally {
            // The config path is a static field, so it is restored for later tests in the same JVM
            // even if the setup throws.
            HandUtil.CONSTANS_SDK_CONFIG = "config/constans.properties";
        }
        assertEquals(7, AdConstant.getInstance().getIsuplog());
        assertTrue(ShadowLog.getLogsForTag(ZenneToSdk.TAG).stream()
                .anyMatch(item -> item.type == Log.ERROR && item.throwable instanceof NumberFormatException));
        ZenneToSdk.getInstance().pushInit(activity, initCallback);
        // After the failed setup, pushInit must call neither onInitSucceed nor onInitFailed.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void theServerSetsThePlatformOnlyWithErrCode1AndANetworkErrorSetsItBackTo1() throws Exception {
        // Starting from 1 lets the wait below see the server's answer, PLATFORM, which is 3,
        // replace it.
        AdConstant.getInstance().setPlatform(1);
        AppActivity activity = startApp(true);
        idleUntil(() -> AdConstant.getInstance().getPlatform() == GameHarness.PLATFORM);

        AdConstant.getInstance().setPlatform(5);
        // With an empty app id, the server's reply must leave the platform alone.
        AppUtil.setAppid(activity, "");
        InitPushAd.getInstance().init(activity).execute();
        long end = System.currentTimeMillis() + 1000;
        // There is no event to wait for, so this pumps the looper for one second and then checks
        // that 5 is still in place.
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(5, AdConstant.getInstance().getPlatform());

        // Binding port 0 gets a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            AdConstant.adPushUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/closed";
        }
        InitPushAd.getInstance().init(activity).execute();
        idleUntil(() -> logs("ZenneToSdk").contains("网络错误"));
        // A network error resets the platform to 1, whatever it was.
        assertEquals(1, AdConstant.getInstance().getPlatform());
    }

    @Test
    public void rewardedVideoLoadsWhenNothingIsLoadedThenShowsAndCountsEachEvent() throws Exception {
        AdConstant.getInstance().setPlatform(1);
        AppActivity activity = startApp(true);
        SdkServer server = GameHarness.server();
        idleUntil(() -> AdConstant.getInstance().getPlatform() == GameHarness.PLATFORM);
        // The server collects events from every test in this JVM, so counts are taken relative to
        // this baseline.
        int sent = server.advActions.size();

        // With no ad loaded, showing the ad tells the game adStart true, shows a toast and posts
        // one event with advAction 2.
        SdkManager.adShow("scene");
        assertEquals("ge.JBM.all('adStart',true,'video')", awaitJs("ge.JBM.all('adStart'"));
        assertEquals("视频正在拼命加载中，请稍等一分钟或者切换更好的网络！", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> server.advActions.size() == sent + 1);
        assertTrue(server.advActions.get(sent).contains("\"advAction\":2"));

        // Loads an ad for user u-1, so the next shows have one ready and carry that user id.
        ZenneToSdk.getInstance().onHandLoadRewardedAd(activity, "u-1");
        SdkManager.adShow("scene");
        idleUntil(() -> server.advActions.size() == sent + 2);
        // The positive button makes the game receive adShow false, and another event is posted.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("ge.JBM.all('adShow',false,'video')", awaitJs("ge.JBM.all('adShow'"));
        idleUntil(() -> server.advActions.size() == sent + 3);

        SdkManager.adShow("scene");
        idleUntil(() -> server.advActions.size() == sent + 4);
        // The negative button posts a fifth event and sends adStart true to the game as its third
        // JS line.
        click(AlertDialog.BUTTON_NEGATIVE);
        idleUntil(() -> server.advActions.size() == sent + 5);
        idleUntil(() -> GameHarness.js().size() == 3);
        assertEquals("ge.JBM.all('adStart',true,'video')", GameHarness.js().get(2));

        // Expected codes for events sent+1 to sent+4: the second show 1, the positive click 4, the
        // third show 1, the negative click 2. The first event, which has no user yet, is not
        // checked here.
        int[] codes = {1, 4, 1, 2};
        for (int i = 0; i < codes.length; i++) {
            String event = server.advActions.get(sent + 1 + i);
            for (String field : new String[]{"\"appId\":\"YOUR_APP_ID\"", "\"channelId\":\"13\"", "\"userId\":\"u-1\"",
                    "\"advScene\":\"scene\"", "\"advAction\":" + codes[i], "\"platform\":" + GameHarness.PLATFORM}) {
                assertTrue(event, event.contains(field));
            }
        }
    }

    @Test
    public void countEventsAreSentOnlyWhenIsuplogIs1() throws Exception {
        AppActivity activity = startApp(true);
        SdkServer server = GameHarness.server();
        int sent = server.advActions.size();
        // The last argument decides the upload: this call passes 0, so only the closed message
        // ending in 0 is logged and nothing is sent.
        CountUpload.getInstance().init(activity, "u-1", "scene", 1, 0).execute();
        CountUpload.getInstance().init(activity, "u-1", "scene", 3, 1).execute();
        // Exactly one new event, the advAction 3 one, reaches the server.
        idleUntil(() -> server.advActions.size() == sent + 1);
        assertTrue(server.advActions.get(sent).contains("\"advAction\":3"));
        assertTrue(logs("ZenneToSdk").contains("=======上报已关闭====0"));
    }

    @Test
    public void bannerButtonsAnswerTheCallbackAndANullActivityOnlyLogs() throws Exception {
        AppActivity activity = startApp(true);
        BannerCallback banner = new BannerCallback() {
            @Override
            public void onBannerShowSucceed() {
                heard.add("shown");
            }

            @Override
            public void onBannerCloseSucceed() {
                heard.add("closed");
            }

            @Override
            public void onBannerFailed(String message) {
                heard.add("failed " + message);
            }

            @Override
            public void onBannerClick() {
                heard.add("click");
            }
        };
        ZenneToSdk.getInstance().onHandBanner(activity, banner);
        // The positive button answers onBannerCloseSucceed, giving "closed".
        click(AlertDialog.BUTTON_POSITIVE);
        ZenneToSdk.getInstance().onHandBanner(activity, banner);
        // The negative button answers onBannerFailed with its message.
        click(AlertDialog.BUTTON_NEGATIVE);
        // A null activity only logs: no dialog is left showing and no callback runs.
        ZenneToSdk.getInstance().onHandBanner(null, banner);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("closed", "failed 广告模拟失败"), heard);
        assertTrue(logs("ZenneToSdk").contains("onHandBanner activity null"));
    }

    @Test
    public void interstitialKeepsTheCallbackAndCallsNothingBack() throws Exception {
        AppActivity activity = startApp(true);
        ZenneToSdk.getInstance().onHandInterstitial(activity, new InterstitialCallback() {
            @Override
            public void onInterstitialLoad() {
                heard.add("load");
            }

            @Override
            public void onInterstitialShow() {
                heard.add("show");
            }

            @Override
            public void onInterstitialSucceedClose() {
                heard.add("close");
            }

            @Override
            public void onInterstitialFailed(String message) {
                heard.add("failed");
            }

            @Override
            public void onInterstitialClick() {
                heard.add("click");
            }
        });
        // Pumping the looper shows that no callback is waiting there either.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("ZenneToSdk").contains("插屏广告"));
        assertTrue(heard.isEmpty());
    }
}
