/*
 * Loads and shows rewarded video ads through the SDK's shared RewardedVideoAd instance and tells
 * the caller's listener when the user earns the reward. The constructor registers itself as the
 * SDK listener and starts the first load. isVideoLoaded and lastVideoStartLoadingTimeMillis track
 * the current load, SDK callbacks update them, and a closed video triggers the next load.
 * showRewardedVideo plays the video on the UI thread when one is ready; otherwise it shows a toast
 * and, if the last load started long ago, begins a new one.
 */
package com.soltaza.mind_games.advertisement;

import com.soltaza.mind_games.IOnAndroidApplicationEvents;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidRewardedVideoController implements RewardedVideoAdListener, IOnAndroidApplicationEvents {


    private static final String AD_UNIT_ID_REWARDED_VIDEO = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    private static final String AD_UNIT_ID_REWARDED_VIDEO_TEST = "ca-app-pub-3940256099942544/5224354917";
    private static final int NUMBER_LOAD_RETRYING_IN_CASE_OF_ERROR = 2;
    /**
     * Two minutes; showRewardedVideo treats a load started longer ago than this, with no result,
     * as stale.
     */
    private static final long MAX_TIME_FOR_VIDEO_LOADING_MILLIS = 120000L;

    private AndroidApplication androidApplication;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Listener from the latest showRewardedVideo call that reached the SDK; onRewarded notifies
     * it, and it stays set after the video closes.
     */
    private IRewardedVideoShownListener rewardedVideoShownListener;
    private static final String adUnitIdRewardedVideo = AD_UNIT_ID_REWARDED_VIDEO;
    /**
     * Cleared when each load starts and set in onRewardedVideoAdLoaded. It is volatile because SDK
     * callbacks and the game thread both use it.
     */
    private volatile boolean isVideoLoaded;
    private int numberLoadRetryingAfterErrorLeft;

    /**
     * The last time, when the loading of a video was started. It is used to try to load a new one,
     * if the previous loading started long time ago.
     */
    private long lastVideoStartLoadingTimeMillis;


    public AndroidRewardedVideoController(AndroidApplication androidApplication) {
        this.androidApplication = androidApplication;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(androidApplication);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        numberLoadRetryingAfterErrorLeft = NUMBER_LOAD_RETRYING_IN_CASE_OF_ERROR;
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Gdx.app.log("AndroidRewardedVideoController", "Video successfully shown " + rewardItem.getType() + " amount: " + rewardItem.getAmount());
        // Guards against a reward arriving before any listener has been stored.
        if (rewardedVideoShownListener != null) {
            rewardedVideoShownListener.onRewardedVideoShown();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Gdx.app.log("AndroidRewardedVideoController", "Video loaded");
        isVideoLoaded = true;
        // A successful load restores the full retry budget.
        numberLoadRetryingAfterErrorLeft = NUMBER_LOAD_RETRYING_IN_CASE_OF_ERROR;

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Gdx.app.log("AndroidRewardedVideoController", "Video opened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Gdx.app.log("AndroidRewardedVideoController", "Video started");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Gdx.app.log("AndroidRewardedVideoController", "Video closed. Load a next one.");
        // loadRewardedVideoAd clears isVideoLoaded at once, so showRewardedVideo cannot show the
        // closed video again while the next one loads.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Gdx.app.log("AndroidRewardedVideoController", "Left application");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // With a budget of 2, the first two failures each start another load and the third stops.
        // Only a successful load or a stale-load restart in showRewardedVideo refills the budget.
        if (numberLoadRetryingAfterErrorLeft > 0) {
            Gdx.app.error("AndroidRewardedVideoController", "Failed to load video because errorCode: " + errorCode + ". Try to load again. Trying left: " + numberLoadRetryingAfterErrorLeft);
            numberLoadRetryingAfterErrorLeft--;
            loadRewardedVideoAd();
        } else
            Gdx.app.error("AndroidRewardedVideoController", "Failed to load video because errorCode: " + errorCode + ". It is not possible to load the video after " + NUMBER_LOAD_RETRYING_IN_CASE_OF_ERROR + " tryings.");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Gdx.app.log("AndroidRewardedVideoController", "Rewarded video completed.");
    }

    public void showRewardedVideo(IRewardedVideoShownListener rewardedVideoShownListener) {
        if (!isVideoLoaded) {
            Gdx.app.log("AndroidRewardedVideoController", "Video has not been loaded yet.");
            ToastMessage.create(AssetLoader.getApplicationStrings().getStringForCurrentLanguageByKey(StringKeys.REWARDED_VIDEO_IS_STILL_NOT_LOADED));

            // For example, a load started 150000 ms ago exceeds 120000, so the budget is refilled
            // and a new load begins; at 60000 ms the toast is the only effect.
            long millisAfterLastLoadingStart = System.currentTimeMillis() - lastVideoStartLoadingTimeMillis;
            if (millisAfterLastLoadingStart > MAX_TIME_FOR_VIDEO_LOADING_MILLIS) {
                Gdx.app.log("AndroidRewardedVideoController", "Last loading start was " + millisAfterLastLoadingStart + " ms ago. Try to load the video again.");
                numberLoadRetryingAfterErrorLeft = NUMBER_LOAD_RETRYING_IN_CASE_OF_ERROR;
                loadRewardedVideoAd();
            }
        } else {
            // Stored before the show, so onRewarded, which fires later, reaches this caller.
            this.rewardedVideoShownListener = rewardedVideoShownListener;
            androidApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoAd.show();
                }
            });
        }
    }

    private void loadRewardedVideoAd() {
        // The flag and timestamp are set on the calling thread right away, before the request runs
        // on the UI thread, so a load is marked as in progress immediately.
        isVideoLoaded = false;
        lastVideoStartLoadingTimeMillis = System.currentTimeMillis();
        androidApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAd.loadAd(adUnitIdRewardedVideo, new AdRequest.Builder().build());
            }
        });
    }


    @Override
    public void onResume() {
        // Passes the activity lifecycle to the SDK instance, using the application as context.
        rewardedVideoAd.resume(androidApplication);
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(androidApplication);
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(androidApplication);
    }
}
