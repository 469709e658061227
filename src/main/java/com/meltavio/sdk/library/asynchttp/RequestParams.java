package com.meltavio.sdk.library.asynchttp;

import com.zenneto.mutisdk.util.HttpTool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request, kept in the order they are put. A null key or value is left out.
 */
public class RequestParams {
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * The form text, e.g. appid=1&money=6.0, values URL-encoded.
     */
    @Override
    public String toString() {
        return HttpTool.mapToString(urlParams);
    }
}
