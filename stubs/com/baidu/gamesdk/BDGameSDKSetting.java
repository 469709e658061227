/* Stand-in for the Baidu game SDK's init setting (the SDK is not served). */
package com.baidu.gamesdk;

public class BDGameSDKSetting {

    public enum Domain {
        DEBUG, RELEASE
    }

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }

    private int appID;
    private String appKey;
    private Domain domain;
    private Orientation orientation;

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
