/*
 * Holds the ad-related endpoints as static strings, plus a shared instance carrying the app id,
 * reward id, upload flag and platform. InitPushAd writes platform from the server's config reply,
 * and CountUpload reads it into each statistics report.
 */
package com.zenneto.mutisdk.pushad;

public class AdConstant {

    //投放广告地址
    public static String adPushUrl = "https://sdk.example/sdk-login/api/advertisingPlayConfig";
    //统计地址
    public static String advActionUrl = "http://log.example/sdk-log/data/advAction";
    
    
    private static AdConstant mInstace;

    private String appId;
    
    private String rewaedId;
    /**
     * Stays 0 until setIsuplog is called.
     */
    private int isuplog;
    
    /**
     * Starts at 1, and InitPushAd sets it back to 1 on a network error, so readers see 1 until a
     * successful config reply stores another value.
     */
    private int platform = 1;
    
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getIsuplog() {
        return isuplog;
    }

    public void setIsuplog(int isuplog) {
        this.isuplog = isuplog;
    }

    public static AdConstant getInstance() {
        if (mInstace == null) {
            synchronized (AdConstant.class) {
                if (mInstace == null) {
                    mInstace = new AdConstant();
                }
            }
        }
        return mInstace;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRewaedId() {
        return rewaedId;
    }

    public void setRewaedId(String rewaedId) {
        this.rewaedId = rewaedId;
    }

    
}
