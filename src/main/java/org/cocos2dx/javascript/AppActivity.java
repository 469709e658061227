/*
 * Hosts the Cocos2d-x game and relays its lifecycle to the SDKs. onCreate starts the SDKs through
 * SdkManager. Each later callback runs the superclass method first, then SdkHandler's, then
 * ZenneToSdk's, with the same activity and arguments. Permission results go to SdkHandler alone.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.zenneto.mutisdk.library.api.ZenneToSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: MyActivity starts it once the channel SDK is ready. It starts the SDKs
 * and hands each lifecycle call on to them.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the Cocos2d-x activity has done its own creation before
        // the SDKs are started with it.
        SdkManager.getInstance().initSdk(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // SdkHandler comes before ZenneToSdk in each relayed callback here; a new callback should
        // follow the same order.
        SdkHandler.getInstance().onStart(this);
        ZenneToSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHandler.getInstance().onRestart(this);
        ZenneToSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().onResume(this);
        ZenneToSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHandler.getInstance().onPause(this);
        ZenneToSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().onStop(this);
        ZenneToSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SdkHandlerTest drives pause, stop and destroy through these methods and expects the
        // channel SDK's log to show them.
        SdkHandler.getInstance().onDestroy(this);
        ZenneToSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHandler.getInstance().onNewIntent(this, intent);
        ZenneToSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
        ZenneToSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the other relays, this one passes no activity and does not call ZenneToSdk.
        SdkHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
