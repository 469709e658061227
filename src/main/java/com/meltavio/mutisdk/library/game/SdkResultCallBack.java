package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * Answers a call of the multi-channel SDK: onSuccess with the result, or onFailture with a code
 * and a reason that can be shown to the player.
 */
public interface SdkResultCallBack {
    void onSuccess(Bundle data);

    void onFailture(int code, String msg);
}
