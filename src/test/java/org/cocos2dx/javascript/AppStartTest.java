package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameHarness.click;
import static org.cocos2dx.javascript.GameHarness.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.meltavio.mutisdk.library.api.sdk.BaiduSdk;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.sdk.library.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as the README runs it: MyActivity inits the Baidu SDK and opens AppActivity; the
 * first start asks for the privacy agreement, a later one goes straight on, and the game logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartAsksForPrivacyThenTheNextStartGoesStraightOnAndTheGameLogsIn() throws Exception {
        AppActivity first = GameHarness.startApp(false);
        Dialog privacy = dialog();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", first.getSharedPreferences("isPrivacy", 0).getString("isagreement", null));
        assertEquals(BaiduSdk.class, MultiSdkInterfaceUtil.getMultiSdkInterface().getClass());

        AppActivity second = GameHarness.startApp(false);
        assertSame(privacy, ShadowDialog.getLatestDialog());

        String login = GameHarness.login();
        assertTrue(login, login.matches("ge\\.JBM\\.all\\('onLogin',false,1,'userid','\\d+','token','\\w+'\\);"));
        assertTrue(login.endsWith("'token','" + AppUtil.getToken(second) + "');"));
    }
}
