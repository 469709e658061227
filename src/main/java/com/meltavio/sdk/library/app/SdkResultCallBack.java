package com.meltavio.sdk.library.app;

import android.os.Bundle;

/**
 * Answers a pay started by SdkInit.gamePay.
 */
public interface SdkResultCallBack {
    void onSuccess(Bundle result);

    void onFailture(int code, String msg);
}
