/*
 * Advertisement that only logs, used by AdController by default. It always reports that an ad can
 * be shown and grants the rewarded video at once, so ad counting and reward flows run without an
 * ad network.
 */
package com.soltaza.mind_games.advertisement;

import com.badlogic.gdx.Gdx;

public class StubAdvertisement implements IAdvertisement {

    @Override
    public boolean canShow() {
        Gdx.app.log("StubAdvertisement", "It is a stub implementation of the Advertisement. Stub ad can be shown.");
        return true;
    }

    @Override
    public void show() {
        Gdx.app.log("StubAdvertisement", "It is a stub implementation of the Advertisement. It would be 'show()' done.");
    }

    @Override
    public void showRewardedVideo(IRewardedVideoShownListener rewardedVideoShownListener) {
        Gdx.app.log("StubAdvertisement", "It is a stub implementation of the Advertisement.It would be 'showRewardedVideo()' done.");

        // The reward is granted synchronously, inside the caller's call, rather than from a later
        // SDK callback.
        rewardedVideoShownListener.onRewardedVideoShown();
    }

}
