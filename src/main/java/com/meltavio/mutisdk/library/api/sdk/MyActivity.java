/*
 * Launch activity that reads an app id, app key and target class name from a bundled properties
 * file and uses them to configure and initialise BDGameSDK in release mode with portrait
 * orientation. When initialisation reports success, it opens the configured game activity and
 * finishes itself. Otherwise it stays on screen.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.Properties;

public class MyActivity extends Activity {

    /**
     * Asset path handed to AppUtil_OuterAccess.readPropertites. The file is read for the keys
     * appid, appkey and packagName.
     */
    public static final String GameFanSdk_CONF_FILE = "config/SDK13.properties";
    String appid = null;
    String appkey = null;
    Class gameClz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        MultiLogUtil.i("HandMutilSDK", "-------activity---------");
        try {
            Properties properties = AppUtil_OuterAccess.readPropertites(this, GameFanSdk_CONF_FILE);
            appid = properties.getProperty("appid", "123");
            appkey = properties.getProperty("appkey", "123");
            MultiLogUtil.i("HandMutilSDK", "-------appid---------" + appid);
            // The key is spelled packagName. If it is absent, the literal "packagName" is looked
            // up, which is not a loadable class name. The ClassNotFoundException is caught and
            // gameClz stays null, so the init callback never launches anything.
            gameClz = Class.forName(properties.getProperty("packagName", "packagName"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        // appid must hold decimal digits, because Integer.parseInt throws NumberFormatException on
        // anything else. The fallback "123" parses to 123.
        mBDGameSDKSetting.setAppID(Integer.parseInt(appid));
        mBDGameSDKSetting.setAppKey(appkey );
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);

        BDGameSDK.init(this, mBDGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only result code 0 with the configured class found moves on, and this activity
                // then finishes so Back does not return to it. Anything else leaves it open.
                if (resultCode == 0 && gameClz != null) {
                    Intent intent = new Intent(MyActivity.this,
                            gameClz);
                    startActivity(intent);
                    MyActivity.this.finish();
                }
            }
        });


    }
}
