/*
 * Shows interstitial ads through the Mobile Ads SDK and forwards rewarded-video requests and
 * activity lifecycle calls to an AndroidRewardedVideoController. Construction initializes the SDK,
 * sets up the interstitial with a listener and starts the first load. The listener's callbacks
 * keep the canShow flag in step with whether a loaded ad is available, and they pause and resume
 * the libGDX screen around a displayed ad. SDK calls are posted to the Android UI thread through
 * runOnUiThread, while the flag is read from the calling thread. A failed load is retried a
 * bounded number of times, and the budget is refilled on success or when canShow finds no ad
 * ready.
 */
package com.soltaza.mind_games.advertisement;

import com.soltaza.mind_games.IOnAndroidApplicationEvents;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AndroidAdvertisement implements IAdvertisement, IOnAndroidApplicationEvents {

    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    /**
     * Retry budget for failed loads: with 2, one failed load can be followed by up to two more
     * attempts.
     */
    private static final int NUMBER_LOAD_RETRYING = 2;

    private static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"; //real
    private static final String AD_UNIT_ID_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712"; //for setting up


    private Screen screen;
    private AndroidApplication application;
    private InterstitialAd interstitialAd;
    private AndroidRewardedVideoController rewardedVideoController;

    /**
     * Unit id given to the interstitial in init; it is set to the real-unit constant.
     */
    private static final String adUnitIdInterstitial = AD_UNIT_ID_INTERSTITIAL;
    private int numberLoadRetryingLeft;
    /**
     * Set true only in onAdLoaded and false on close or failed load. It is volatile because SDK
     * callbacks write it and canShow reads it.
     */
    private volatile boolean canShow;

    public AndroidAdvertisement(AndroidApplication application, Screen screen) {
        this.application = application;
        this.screen = screen;
        init();
    }


    @Override
    public boolean canShow() {
        boolean isAdReady = false;
        // When no ad is loaded, this returns false but also refills the retry budget and starts a
        // fresh load, so a later call can succeed.
        if (canShow) {
            isAdReady = true;
        } else {
            numberLoadRetryingLeft = NUMBER_LOAD_RETRYING;
            loadAd();
        }
        return isAdReady;
    }

    @Override
    public void show() {


        // AdController calls show only after canShow returned true; the isLoaded check on the UI
        // thread covers a change of state in between.
        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void showRewardedVideo(IRewardedVideoShownListener rewardedVideoShownListener) {
        rewardedVideoController.showRewardedVideo(rewardedVideoShownListener);
    }

    private void init() {
        // The SDK is initialized before the interstitial is created, and the listener is attached
        // before the first loadAd so its callbacks are received.
        MobileAds.initialize(application, ADMOB_APP_ID);

        interstitialAd = new InterstitialAd(application);
        interstitialAd.setAdUnitId(adUnitIdInterstitial);
        interstitialAd.setAdListener(createListener());
        numberLoadRetryingLeft = NUMBER_LOAD_RETRYING;
        loadAd();

        rewardedVideoController = new AndroidRewardedVideoController(application);
    }

    private void loadAd() {
        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips starting a second request while one is in flight; the pending request
                // still ends in onAdLoaded or onAdFailedToLoad.
                if (interstitialAd.isLoading()) {
                    Gdx.app.log("AndroidAdvertisement", "Ad is still loading. Just wait");
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    private AdListener createListener() {
        return new AdListener() {
            @Override
            public void onAdOpened() {
                Gdx.app.log("AndroidAdvertisement", "Ad opened");
                // Pauses the game screen while the interstitial covers it; onAdClosed resumes it.
                screen.pause();
            }

            @Override
            public void onAdClosed() {
                Gdx.app.log("AndroidAdvertisement", "Ad closed");
                screen.resume();

                // Clears the flag and requests the next ad right away, so a following canShow can
                // find one ready.
                canShow = false;
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Gdx.app.error("AndroidAdvertisement", "Ad failed to load. Error: " + errorCode);
                canShow = false;
                // With a budget of 2, the first failure retries and leaves 1, the second leaves 0,
                // and the third stops retrying.
                if (numberLoadRetryingLeft > 0) {
                    Gdx.app.log("AndroidAdvertisement", "Try to load again. Trying left: " + numberLoadRetryingLeft);
                    loadAd();
                    numberLoadRetryingLeft--;
                }
            }

            @Override
            public void onAdLoaded() {
                Gdx.app.log("AndroidAdvertisement", "Ad loaded");
                canShow = true;
                // A successful load restores the full retry budget for the next load.
                numberLoadRetryingLeft = NUMBER_LOAD_RETRYING;
            }

            @Override
            public void onAdLeftApplication() {
                Gdx.app.log("AndroidAdvertisement", "Ad left application");

            }

            @Override
            public void onAdClicked() {
                Gdx.app.log("AndroidAdvertisement", "Ad clicked");
            }

            @Override
            public void onAdImpression() {
                Gdx.app.log("AndroidAdvertisement", "Ad impression");
            }
        };
    }

    @Override
    public void onResume() {
        rewardedVideoController.onResume();
    }

    @Override
    public void onPause() {
        rewardedVideoController.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoController.onDestroy();
    }
}
