package com.meltavio.mutisdk.library.game;

public class SdkGameParam {
    /**
     * The login type when none is bound (islogin_type in "mq_islogin_type").
     */
    public static final int LOGIN_DEFAULT = 0;
}
