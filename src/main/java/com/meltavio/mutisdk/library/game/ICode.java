package com.meltavio.mutisdk.library.game;

public class ICode {
    /**
     * 返回登录: a switch of account is pending, the game goes back to its login screen.
     */
    public static final int _1001 = 1001;
}
