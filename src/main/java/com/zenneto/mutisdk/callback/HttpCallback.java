/*
 * Callback with one method that receives a response as a string.
 */
package com.zenneto.mutisdk.callback;

public interface HttpCallback {
    void onResponse(String json);
}
