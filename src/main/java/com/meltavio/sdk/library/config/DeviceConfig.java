/*
 * Returns the fixed SDK version string of this build.
 */
package com.meltavio.sdk.library.config;

public class DeviceConfig {
    private static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
