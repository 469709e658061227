/*
 * Holds the SDK server's base address; queryPayOrder appends /api/pay/query to it.
 */
package com.meltavio.mutisdk.library.game;

public class SdkUrls {
    //登录、支付接口地址
    public static String BASE_URL = "https://sdk.example/sdk-login";
}
