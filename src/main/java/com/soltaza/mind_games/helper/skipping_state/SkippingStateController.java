package com.soltaza.mind_games.helper.skipping_state;

import com.soltaza.mind_games.advertisement.AdController;
import com.soltaza.mind_games.advertisement.IRewardedVideoShownListener;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameAchievement;
import com.soltaza.mind_games.social.ISocialOnSuccessSharedHandler;
import com.soltaza.mind_games.social.SocialNetworkController;
import com.badlogic.gdx.Gdx;

/**
 * Skipping a level: bronze for a watched rewarded video, silver for a shared link.
 */
public class SkippingStateController {

    /**
     * @return if the game has no achievement yet, so it can be skipped with bronze.
     */
    public static boolean isSkippingWithBronzeActive(ASingleGame game) {
        return game.getAchievements().isEmpty();
    }

    /**
     * @return if the game has no silver achievement yet, so it can be skipped with silver.
     */
    public static boolean isSkippingWithSilverActive(ASingleGame game) {
        return !game.getAchievements().contains(SingleGameAchievement.SILVER);
    }

    /**
     * Shows a rewarded video. The handler is called only when the video was watched.
     */
    public static void skipWithBronze(final ASingleGame game, final ISkippingStateOnSuccessHandler onSuccessHandler) {
        Gdx.app.log("SkippingStateController", "Show a rewarded video to skip the game " + game + " with bronze.");
        AdController.getInstance().showRewardedVideo(new IRewardedVideoShownListener() {
            @Override
            public void onRewardedVideoShown() {
                Gdx.app.log("SkippingStateController", "Rewarded video shown for the game " + game);
                callOnRenderThread(onSuccessHandler);
            }
        });
    }

    /**
     * Shares a link in the social network. The handler is called only when the link was shared.
     */
    public static void skipWithSilver(final ASingleGame game, SocialNetworkController.NETWORK network,
                                      final ISkippingStateOnSuccessHandler onSuccessHandler) {
        Gdx.app.log("SkippingStateController", "Share a link in " + network + " to skip the game " + game + " with silver.");
        SocialNetworkController.getInstance().shareLink(network, new ISocialOnSuccessSharedHandler() {
            @Override
            public void onSuccess() {
                Gdx.app.log("SkippingStateController", "Link shared for the game " + game);
                callOnRenderThread(onSuccessHandler);
            }
        });
    }

    // the ad and share callbacks may come on the Android UI thread, the game state belongs to the render thread
    private static void callOnRenderThread(final ISkippingStateOnSuccessHandler onSuccessHandler) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                onSuccessHandler.onSuccess();
            }
        });
    }
}
