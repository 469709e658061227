package com.meltavio.sdk.library.utils;

/**
 * Switches for testing the SDK's rarer paths; off in a release.
 */
public class DebugController {
    public static boolean testDownloadCloseLogin = false;
    public static boolean testCancelCertAutoTouristLogin = false;
}
