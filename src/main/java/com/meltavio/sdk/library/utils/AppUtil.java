package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zenneto.mutisdk.util.HandUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The SDK's settings, kept in the app's SharedPreferences, and facts about the device and the app.
 */
public class AppUtil {
    static final String PREFS_NAME = "hand_sdk";
    /**
     * The manifest's meta-data entry that holds the channel id.
     */
    private static final String CHANNEL_META_DATA = "HAND_CHANNEL_ID";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static String getAppid(Context context) {
        return prefs(context).getString("appid", "");
    }

    public static void setAppid(Context context, String appid) {
        prefs(context).edit().putString("appid", appid).apply();
    }

    public static String getAppkey(Context context) {
        return prefs(context).getString("appkey", "");
    }

    public static void setAppkey(Context context, String appkey) {
        prefs(context).edit().putString("appkey", appkey).apply();
    }

    public static boolean getSwitchAccount(Context context) {
        return prefs(context).getBoolean("switch_account", false);
    }

    public static void setSwitchAccount(Context context, boolean switchAccount) {
        prefs(context).edit().putBoolean("switch_account", switchAccount).apply();
    }

    /**
     * 1 when the pay screen was opened from SettingActivity, so Back returns there.
     */
    public static int getPayFromSettingActivity(Context context) {
        return prefs(context).getInt("pay_from_setting", 0);
    }

    public static void setPayFromSettingActivity(Context context, int from) {
        prefs(context).edit().putInt("pay_from_setting", from).apply();
    }

    public static boolean getSettingIsTop(Context context) {
        return prefs(context).getBoolean("setting_is_top", false);
    }

    public static void setSettingIsTop(Context context, boolean isTop) {
        prefs(context).edit().putBoolean("setting_is_top", isTop).apply();
    }

    public static void setIsPayWebActivity(Context context, boolean isPayWeb) {
        prefs(context).edit().putBoolean("is_pay_web", isPayWeb).apply();
    }

    public static void setReloadPayFromPayWeb(Context context, int reload) {
        prefs(context).edit().putInt("reload_pay_from_pay_web", reload).apply();
    }

    /**
     * 1: the player may pay without logging in.
     */
    public static int getIsNotLoginToPay(Context context) {
        return prefs(context).getInt("is_not_login_to_pay", 0);
    }

    /**
     * The user names logged in before, as a copy: changing it changes nothing stored.
     */
    public static Set<String> getHisUsernameSet(Context context) {
        return new HashSet<String>(prefs(context).getStringSet("his_username", Collections.<String>emptySet()));
    }

    /**
     * The manifest's channel id, whether aapt stored it as a number or as text.
     */
    public static String getChannelId(Context context) {
        int channelId = HandUtil.getIntMetaData(context, CHANNEL_META_DATA);
        return channelId != 0 ? String.valueOf(channelId) : HandUtil.getStringMetaData(context, CHANNEL_META_DATA);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A UUID made at the first call and kept.
     */
    public static String getNewDeviceId(Context context) {
        String deviceId = prefs(context).getString("new_device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs(context).edit().putString("new_device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * 1 when the Alipay app is installed, else 0.
     */
    public static int getHasAlipay(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }
}
