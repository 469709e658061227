package com.zenneto.mutisdk.callback;

/**
 * Drives ZenneToSdk's isLoad flag; a failure message is kept for later errors.
 */
public interface LoadCallback {

    void onVideoLoadSucceed();

    void onVideoFailed(String msg);
}
