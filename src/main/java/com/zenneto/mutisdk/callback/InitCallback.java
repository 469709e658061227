package com.zenneto.mutisdk.callback;

/**
 * ZenneToSdk.pushInit forwards only onInitSucceed to the caller's callback.
 */
public interface InitCallback {
    void onInitSucceed();

    void onInitFailed(String message);
}
