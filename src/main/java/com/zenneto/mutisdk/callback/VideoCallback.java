package com.zenneto.mutisdk.callback;

/**
 * ZenneToSdk uploads a count code for most events before forwarding them here.
 */
public interface VideoCallback {

    void onVideoSucceedShow();

    void onVideoClick();

    void onVideoError(String msg);

    /**
     * 用户没有关闭看完视频
     */
    void onVideoUnfinished();


    /**
     * 用户完全看完视频
     */
    void onVideoComplete();
}
