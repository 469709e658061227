package com.zenneto.mutisdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenneto.mutisdk.callback.InitCallback;
import com.zenneto.mutisdk.library.api.AdApplication;
import com.zenneto.mutisdk.library.api.ZenneToSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An app without an application class of its own uses AdApplication, which sets the ad plugin up.
 * A class of its own, so that no other test has made the plugin in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdApplication.class)
public class AdApplicationTest {

    @Test
    public void adApplicationMakesThePluginThatAnswersInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] succeeded = {false};
        ZenneToSdk.getInstance().pushInit(activity, new InitCallback() {
            @Override
            public void onInitSucceed() {
                succeeded[0] = true;
            }

            @Override
            public void onInitFailed(String message) {
            }
        });
        assertTrue(succeeded[0]);
    }
}
