package com.zenneto.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenneto.mutisdk.callback.InitCallback;

/**
 * Base for the plugin ZenneToSdk forwards to. Hooks default to no-ops; only pushInit must be
 * implemented.
 */
public abstract class ZenneToPlugin {
    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    protected void onStop(Activity activity) {

    }

    protected void onResume(Activity activity) {

    }

    protected void onPause(Activity activity) {

    }

    protected void onNewIntent(Activity activity, Intent intent) {

    }

    protected void onStart(Activity activity) {

    }

    protected void onRestart(Activity activity) {

    }

    protected void onDestroy(Activity activity) {

    }


    /**
     * Called from ZenneToSdk.onApplicationCreate, the only place the plugin is created.
     */
    protected void onApplicationCreate(Application application) {

    }

    protected abstract void pushInit(Activity activity, InitCallback initCallback);
}
