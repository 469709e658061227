package com.meltavio.sdk.library.utils;

public class ConfigController {
    /**
     * 1: an update is running, so the next login is refused once (SdkHandler resets it to 0).
     */
    public static int LOGIN_FAIL_WHEN_UPDATE = 0;
}
