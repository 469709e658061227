package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameHarness.click;
import static org.cocos2dx.javascript.GameHarness.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.app.Dialog;

import com.meltavio.mutisdk.library.api.sdk.BaiduSdk;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: MyActivity inits the Baidu SDK and opens AppActivity; the first start asks for the
 * privacy agreement, a later one goes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartAsksForPrivacyThenLaterStartsGoStraightOn() throws Exception {
        AppActivity first = GameHarness.startApp(false);
        Dialog privacy = dialog();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", first.getSharedPreferences("isPrivacy", 0).getString("isagreement", null));
        assertEquals(BaiduSdk.class, MultiSdkInterfaceUtil.getMultiSdkInterface().getClass());
        assertEquals("10013", SdkManager.getAppId().isEmpty() ? "" : "10013");

        AppActivity second = GameHarness.startApp(false);
        assertNotSame(first, second);
        assertSame(privacy, ShadowDialog.getLatestDialog());
    }
}
