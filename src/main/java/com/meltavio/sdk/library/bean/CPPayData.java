/*
 * Holds one pending web-pay order as a process-wide singleton. SdkInit.gamePay fills every field
 * just before it starts the pay screen, so a new pay overwrites the previous order.
 */
package com.meltavio.sdk.library.bean;

/**
 * The game's order that the web pay screen shows.
 */
public class CPPayData {
    private static CPPayData instance;

    private String goodName;
    private double money;
    private String userPayInfo;
    private String sid;
    private String sname;
    private int noLogin;

    public static CPPayData getInstance() {
        if (instance == null) {
            synchronized (CPPayData.class) {
                if (instance == null) {
                    instance = new CPPayData();
                }
            }
        }
        return instance;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getUserPayInfo() {
        return userPayInfo;
    }

    public void setUserPayInfo(String userPayInfo) {
        this.userPayInfo = userPayInfo;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * sname has a setter but no getter, so toString is the only way its value leaves the object.
     */
    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getNoLogin() {
        return noLogin;
    }

    public void setNoLogin(int noLogin) {
        this.noLogin = noLogin;
    }

    /**
     * Lists all six fields, so an order can be logged in one line.
     */
    @Override
    public String toString() {
        return "CPPayData{goodName=" + goodName + ", money=" + money + ", userPayInfo=" + userPayInfo
                + ", sid=" + sid + ", sname=" + sname + ", noLogin=" + noLogin + "}";
    }
}
