/*
 * Builds the device and channel tracking fields as JSON text for a pay, using one lazily made
 * instance.
 */
package com.meltavio.sdk.library.data;

import android.content.Context;

import com.meltavio.sdk.library.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking data sent with a pay.
 */
public class DataRecordWorker {
    private static DataRecordWorker instance;

    public static DataRecordWorker getInstance() {
        if (instance == null) {
            synchronized (DataRecordWorker.class) {
                if (instance == null) {
                    instance = new DataRecordWorker();
                }
            }
        }
        return instance;
    }

    /**
     * The device's ids and the channel, as JSON text.
     */
    public String getTrackingioJSONObject_pay(Context context) {
        // With string values put seldom throws; a null value from AppUtil makes put leave that key
        // out, so the text can hold fewer than three keys.
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", AppUtil.getDeviceId(context));
            json.put("newDeviceId", AppUtil.getNewDeviceId(context));
            json.put("channelId", AppUtil.getChannelId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
