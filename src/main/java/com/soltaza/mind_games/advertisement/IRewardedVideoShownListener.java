/*
 * Callback run when a rewarded video grants its reward to the user.
 */
package com.soltaza.mind_games.advertisement;

public interface IRewardedVideoShownListener {
    void onRewardedVideoShown();
}
