/*
 * Callback for interstitial events: load, show, close, click, and failure with a message.
 */
package com.zenneto.mutisdk.callback;

public interface InterstitialCallback {
    void onInterstitialLoad();

    void onInterstitialShow();

    void onInterstitialSucceedClose();

    void onInterstitialFailed(String message);

    void onInterstitialClick();
}
