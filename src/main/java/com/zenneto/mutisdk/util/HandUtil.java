/*
 * Static helpers read SDK settings from a properties file bundled in the app's assets and from the
 * manifest meta-data, and post work to an activity's UI thread. Each helper catches its own
 * failures and returns a fallback value instead of throwing.
 */
package com.zenneto.mutisdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HandUtil {


	/**
	 * Asset path, relative to the assets folder, that getData reads on every call.
	 */
	public static String CONSTANS_SDK_CONFIG = "config/constans.properties";


	/**
	 * get sdk data
	 */
	public static String getData(Application context, String dataName) {
		// The file is reopened and parsed on each call; nothing is cached.
		Properties properties = readPropertites(context,
				CONSTANS_SDK_CONFIG);
		if (properties == null) {
			return null;
		}
		// A missing key returns the key itself, so getData(ctx, "appId") yields "appId" when the
		// file lacks it; null only means the file could not be read.
		String result = properties.getProperty(dataName, dataName);
		return result;
	}

	public static Properties readPropertites(Context context, String key) {
		Properties props;
		// try-with-resources closes the asset stream even when load fails; an IOException, such as
		// a missing file, yields null.
		try (InputStream is = context
					.getResources().getAssets().open(key)) {
			props = new Properties();
			props.load(is);
		} catch (IOException e) {
			return null;
		}
		return props;
	}
	
	public static int getIntMetaData(Context context,String key){
		int result=0;
		try {  
		    ApplicationInfo appInfo = context.getPackageManager()  
		            .getApplicationInfo(context.getPackageName(),  
		                    PackageManager.GET_META_DATA);  
		    // If the manifest has no meta-data at all, metaData is null and the exception is
		    // caught, giving 0; an absent key also gives 0.
		    result= appInfo.metaData.getInt(key);  
		} catch (Exception e) {  
		    e.printStackTrace();
		} 
		return result;
	}
	
	public static String getStringMetaData(Context context,String key){
		String result = "";
		try {  
		    ApplicationInfo appInfo = context.getPackageManager()  
		            .getApplicationInfo(context.getPackageName(),  
		                    PackageManager.GET_META_DATA);  
		    // "" comes back only when an exception occurs; an absent key in an existing meta-data
		    // bundle gives getString's result for a missing key, which is null.
		    result= appInfo.metaData.getString(key);  
		} catch (Exception e) {  
		    e.printStackTrace();
		} 
		return result;
	}
	
	public static void runOnUiThread(Activity activity,Runnable r) {
		try {
			// Runs r at once if already on the UI thread, otherwise queues it there.
			activity.runOnUiThread(r);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
