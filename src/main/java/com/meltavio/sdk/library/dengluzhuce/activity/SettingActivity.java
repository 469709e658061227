package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;

/**
 * The SDK's account settings screen, where a pay may start; PayWebPActivity's back button returns
 * to it.
 */
public class SettingActivity extends Activity {
}
