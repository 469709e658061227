package com.meltavio.sdk.library.data;

import org.json.JSONObject;

/**
 * Tracking data of the YiTian statistics, sent with a pay. This build holds no such statistics, so
 * the data is an empty JSON object.
 */
public class YiTianUtils {

    public static String ytData() {
        return new JSONObject().toString();
    }
}
