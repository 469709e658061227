package com.sdk.base.framework.config;

public class SdkConfig {
    /**
     * Whether the framework writes its error log (SdkLog).
     */
    public static Boolean LOG_ENABLED = Boolean.TRUE;
}
