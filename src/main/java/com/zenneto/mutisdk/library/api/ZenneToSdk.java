/*
 * Singleton facade the host app calls for every ad action. At application creation it builds the
 * ZenneToInit plugin by reflection; pushInit and activity lifecycle calls then go to that plugin,
 * while banner, interstitial and reward video calls go straight to the plugin-side singletons.
 * Reward video depends on shared state: onHandLoadRewardedAd stores userId and starts a load whose
 * callback sets isLoad and message, and onHandRewardVideo reads them to either show the ad or
 * report the stored failure and reload. Each reward step uploads a numbered count code through
 * CountUpload.
 */
package com.zenneto.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zenneto.mutisdk.callback.BannerCallback;
import com.zenneto.mutisdk.callback.InitCallback;
import com.zenneto.mutisdk.callback.InterstitialCallback;
import com.zenneto.mutisdk.callback.LoadCallback;
import com.zenneto.mutisdk.callback.VideoCallback;
import com.zenneto.mutisdk.plugins.BannerActivity;
import com.zenneto.mutisdk.plugins.InterstitialActivity;
import com.zenneto.mutisdk.plugins.RewardVideoActivity;
import com.zenneto.mutisdk.pushad.AdConstant;
import com.zenneto.mutisdk.upload.CountUpload;

@SuppressWarnings("all")
public class ZenneToSdk {
    private static final String VERSION = "112";
    private static ZenneToSdk mInstace;
    /**
     * Written only by the LoadCallbacks given to RewardVideoActivity.loadRewardedAd; false until a
     * load succeeds, and it picks the show or reload branch of onHandRewardVideo.
     */
    private boolean isLoad = false;
    public final static String TAG = "ZenneToSdk";

    /**
     * Null until onApplicationCreate succeeds; while null, pushInit does nothing and each
     * lifecycle forward throws NullPointerException inside its own catch.
     */
    private ZenneToPlugin plugin;
    private Activity mActivity;
    /**
     * Copied from AdConstant on each onHandRewardVideo call and passed to every count upload.
     */
    private int isUpLog;

    private ZenneToSdk() {
    }

    /**
     * The first null check skips the lock once an instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static ZenneToSdk getInstance() {
        if (mInstace == null) {
            synchronized (ZenneToSdk.class) {
                if (mInstace == null) {
                    Log.i(TAG, String.format("ZenneToSdk version:%s", VERSION));
                    mInstace = new ZenneToSdk();
                }
            }
        }
        return mInstace;
    }

    /**
     * Loads ZenneToInit by name and runs its application setup. An exception is logged and leaves
     * plugin null, so a setup that stopped part way reports no init success.
     */
    public void onApplicationCreate(Application application) {
        Log.i(TAG, "hand ad onApplicationCreate");
        try {
            Class pluginClass = Class.forName("com.zenneto.mutisdk.library.api.ZenneToInit");
            plugin = (ZenneToPlugin) pluginClass.newInstance();
            if (plugin != null) {
                plugin.onApplicationCreate(application);
            }
        } catch (Exception e) {
            Log.e(TAG, "hand ad onApplicationCreate failed", e);
            plugin = null;
        }
    }

    //sdk各activity初始化
    public void pushInit(final Activity activity, final InitCallback initCallback) {
        Log.i(TAG, String.format("%s hand ad init", getActivityName(activity)));
        // With no plugin, the caller's callback is never called, so callers get no init result at
        // all.
        if (plugin != null) {
            plugin.pushInit(activity, new InitCallback() {
                @Override
                public void onInitSucceed() {
                    initCallback.onInitSucceed();
                }

                @Override
                public void onInitFailed(String msg) {

                }
            });
        }
    }

    /**
     * Calls BannerActivity on the calling thread, unlike the interstitial path, which posts to the
     * UI thread.
     */
    public void onHandBanner(final Activity activity, final BannerCallback bannerCallback) {
        Log.i(TAG, String.format("%s onHandBanner", activity));
        if (activity == null) {
            showError("onHandBanner activity null");
            return;
        }
        this.mActivity = activity;
        BannerActivity.getInstance().showBanner(mActivity, bannerCallback);
    }

    public void onHandInterstitial(final Activity activity, final InterstitialCallback interstitialCallback) {
        Log.i(TAG, String.format("%s onHandInterstitial", activity));
        if (activity == null) {
            showError("onHandBanner activity null");
            return;
        }
        // Runs at once when already on the UI thread, otherwise it is queued and runs after this
        // method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialActivity.getInstance().showInterstialAd(activity, interstitialCallback);
            }
        });
    }


    /**
     * Replaced on every onHandRewardVideo call; the show wrapper forwards to this field, not to
     * the parameter, so a later call redirects events from a show still running.
     */
    private VideoCallback rewardVideoCallback;

    /**
     * Set only by onHandLoadRewardedAd; it stays null in uploads and loads until that runs.
     */
    private String userId;

    public void onHandRewardVideo(final Activity activity, final String advScene, final VideoCallback rewardVideoCallback) {
        Log.i(TAG, String.format("%s onHandRewardVideo", activity));
        this.rewardVideoCallback = rewardVideoCallback;
        isUpLog = AdConstant.getInstance().getIsuplog();
        if (activity == null) {
            showError("onHandBanner activity null");
            return;
        }

        // Not-loaded branch: upload code 2, report the last load failure text (null if no load has
        // failed), show a wait toast and start a new load. Nothing is shown on this call, so the
        // app must call again after the load succeeds.
        if (!isLoad) {
            CountUpload.getInstance().init(activity, userId, advScene, 2, isUpLog).execute();
            rewardVideoCallback.onVideoError(message);
            Log.i(TAG, "视频未加载成功撒:" + message);
            Toast.makeText(activity, "视频正在拼命加载中，请稍等一分钟或者切换更好的网络！", Toast.LENGTH_LONG).show();

            // Same result handling as onHandLoadRewardedAd, but this load starts on the calling
            // thread instead of being posted to the UI thread.
            RewardVideoActivity.getInstance().loadRewardedAd(activity, userId, new LoadCallback() {

                @Override
                public void onVideoLoadSucceed() {
                    isLoad = true;
                }

                @Override
                public void onVideoFailed(String msg) {
                    isLoad = false;
                    message = msg;
                }
            });
        } else {
            // Loaded branch: upload code 1, then show; the wrapper uploads 3 on show, 2 on error,
            // 5 when unfinished, 4 on complete and nothing on click before forwarding. isLoad is
            // not cleared here; only a failed load clears it.
            runOnUiThread(activity, new Runnable() {
                @Override
                public void run() {
                    CountUpload.getInstance().init(activity, userId, advScene, 1, isUpLog).execute();
                    RewardVideoActivity.getInstance().showReward(activity, new VideoCallback() {
                        @Override
                        public void onVideoSucceedShow() {
                            CountUpload.getInstance().init(activity, userId, advScene, 3, isUpLog).execute();
                            ZenneToSdk.this.rewardVideoCallback.onVideoSucceedShow();
                        }

                        @Override
                        public void onVideoClick() {
                            ZenneToSdk.this.rewardVideoCallback.onVideoClick();
                        }

                        @Override
                        public void onVideoError(String msg) {
                            CountUpload.getInstance().init(activity, userId, advScene, 2, isUpLog).execute();
                            ZenneToSdk.this.rewardVideoCallback.onVideoError(msg);
                        }

                        @Override
                        public void onVideoUnfinished() {
                            CountUpload.getInstance().init(activity, userId, advScene, 5, isUpLog).execute();
                            ZenneToSdk.this.rewardVideoCallback.onVideoUnfinished();
                        }

                        @Override
                        public void onVideoComplete() {
                            CountUpload.getInstance().init(activity, userId, advScene, 4, isUpLog).execute();
                            ZenneToSdk.this.rewardVideoCallback.onVideoComplete();
                        }
                    });
                }
            });
        }
    }

    public void onCloseVideo() {
    }

    /**
     * Reports no result to the caller; only isLoad and message change. A null activity throws at
     * runOnUiThread, since only the log line handles null.
     */
    public void onHandLoadRewardedAd(final Activity activity, final String userId) {
        Log.i(TAG, String.format("%s onHandLoadRewardedAd", getActivityName(activity)));
        this.userId = userId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoActivity.getInstance().loadRewardedAd(activity, userId, new LoadCallback() {
                    @Override
                    public void onVideoLoadSucceed() {
                        isLoad = true;
                    }

                    @Override
                    public void onVideoFailed(String msg) {
                        isLoad = false;
                        message = msg;
                    }
                });
            }
        });
    }

    /**
     * Last load failure text from either load path; a successful load leaves it unchanged.
     */
    private String message;
    
    /**
     * Each lifecycle forward below catches any exception, including the one from a null plugin,
     * and only prints the stack trace.
     */
    public void onStop(Activity activity) {
        Log.i(TAG, String.format("%s onStop", getActivityName(activity)));
        try {
            plugin.onStop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, String.format("%s onDestroy", getActivityName(activity)));
        try {
            plugin.onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        Log.i(TAG, String.format("%s onResume", getActivityName(activity)));
        try {
            plugin.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause(Activity activity) {
        Log.i(TAG, String.format("%s onPause", getActivityName(activity)));
        try {
            plugin.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart(Activity activity) {
        Log.i(TAG, String.format("%s onStart", getActivityName(activity)));
        try {
            plugin.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, String.format("%s onRestart", getActivityName(activity)));
        try {
            plugin.onRestart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, String.format("%s onNewIntent", getActivityName(activity)));
        try {
            plugin.onNewIntent(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, String.format("%s onActivityResult", getActivityName(activity)));
        try {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; callers return after it without calling the app's callback.
     */
    void showError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Keeps the text after the last dot, so a.b.MainActivity gives MainActivity; with no dot,
     * lastIndexOf returns -1 and the +1 keeps the whole name.
     */
    private String getActivityName(Activity activity) {
        if (activity == null) {
            return "null activity";
        }
        String clsName = activity.getClass().getName();
        return clsName.substring(clsName.lastIndexOf(".") + 1);
    }

    /**
     * Catches failures from posting the runnable; exceptions thrown later inside the runnable are
     * not caught here.
     */
    private void runOnUiThread(final Activity activity, final Runnable runnable) {
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
