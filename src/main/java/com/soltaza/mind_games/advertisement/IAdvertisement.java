/*
 * Contract used by AdController for interstitial readiness, display and rewarded video.
 */
package com.soltaza.mind_games.advertisement;

public interface IAdvertisement {
    boolean canShow();
    void show();

    void showRewardedVideo(IRewardedVideoShownListener rewardedVideoShownListener);
}
