package com.zenneto.mutisdk.callback;

/**
 * Receives banner events from BannerActivity.showBanner, passed through ZenneToSdk.onHandBanner.
 */
public interface BannerCallback {
    void onBannerShowSucceed();

    void onBannerCloseSucceed();

    void onBannerFailed(String message);

    void onBannerClick();
}
