package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameHarness.click;
import static org.cocos2dx.javascript.GameHarness.dialog;
import static org.cocos2dx.javascript.GameHarness.awaitJs;
import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.baidu.gamesdk.BDGameSDK;
import com.meltavio.mutisdk.library.api.sdk.BaiduSdk;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.zenneto.mutisdk.pushad.AdConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, as the README runs it: MyActivity inits the Baidu SDK and opens AppActivity; the
 * first start asks for the privacy agreement (a login before it fails, the listeners wait) and, once
 * agreed, gets the ad platform, logs the game in and switches account from the float view as a later
 * start does; a later start goes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartAsksForPrivacyThenTheGameLogsInAndSwitchesAndTheNextStartGoesStraightOn() throws Exception {
        AppActivity first = GameHarness.startApp(false);
        Dialog privacy = dialog();
        assertEquals(0, ShadowToast.shownToastCount());
        SdkManager.gameLogin("1", "onLogin");
        assertEquals("ge.JBM.all('onLogin',true)", awaitJs("ge.JBM.all('onLogin'"));
        assertSame(privacy, dialog());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", first.getSharedPreferences("isPrivacy", 0).getString("isagreement", null));
        assertEquals(BaiduSdk.class, MultiSdkInterfaceUtil.getMultiSdkInterface().getClass());
        idleUntil(() -> AdConstant.getInstance().getPlatform() == GameHarness.PLATFORM);

        String login = GameHarness.login();
        assertTrue(login, login.matches("ge\\.JBM\\.all\\('onLogin',false,1,'userid','\\d+','token','\\w+'\\);"));
        assertTrue(login.endsWith("'token','" + AppUtil.getToken(first) + "');"));
        BDGameSDK.switchAccountInFloatView();
        assertTrue(js().contains("ge.JBM.all('ge.JBM.gameUserSwitch',false)"));
        idleUntil(() -> js().stream().filter(line -> line.startsWith("ge.JBM.all('onLogin',false")).count() == 2);
        assertNotEquals(login, awaitJs("ge.JBM.all('onLogin',false"));
        assertEquals("SDK未初始化", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        Dialog last = ShadowDialog.getLatestDialog();
        GameHarness.startApp(false);
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
