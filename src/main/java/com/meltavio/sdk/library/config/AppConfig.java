/*
 * Holds the web-pay base address in a public static field that other code can overwrite.
 */
package com.meltavio.sdk.library.config;

public class AppConfig {
    //网页支付地址
    public static String BASE_URL = "https://pay.example";
}
