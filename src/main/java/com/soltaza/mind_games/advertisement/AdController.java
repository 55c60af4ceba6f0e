/*
 * Decides when to show an interstitial ad in response to game events. It is a lazily created
 * singleton and hands display to an IAdvertisement, which is a StubAdvertisement until setAd
 * replaces it. onEvent does nothing until enough games have been won. After that it requests an ad
 * whenever more than three minutes have passed since the last one; otherwise it does so on a
 * successful rating update once enough updates have happened, or after every few closed single
 * games. showAd resets both the game counter and the timer only when the advertisement reports it
 * can show.
 */
package com.soltaza.mind_games.advertisement;

import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.game_event.IGameEventHandler;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.rating_state.RatingHandler;
import com.badlogic.gdx.Gdx;

/**
 * The AdController shows ads after several games played.
 */
public class AdController implements IGameEventHandler {

    /**
     * canShowAd checks this on every event; below this count of won games no ad path runs at all.
     */
    private static final int MIN_NUMBER_WON_GAMES_BEFORE_FIRST_AD = 6;
    private static final int MIN_NUMBER_UPDATED_RATING_BEFORE_FIRST_AD = 3;
    private static final int NUMBER_GAMES_TO_PLAY_BETWEEN_ADS = 5;
    /**
     * 180000 ms, compared in onEvent against the time since the last shown ad, or since
     * construction if none was shown.
     */
    private static final int MAX_TIME_BETWEEN_ADS_MILLIS = 1000 * 60 * 3; //3 minutes

    private static AdController controller;

    private IAdvertisement ad;

    /**
     * Counts SINGLE_GAME_CLOSED events since the last ad actually shown; only showAd resets it.
     */
    private int numberGamesPlayedAfterAdd;
    private long timeLastAdShownMillis;

    private AdController() {
        // Starting the clock here measures the three-minute limit from creation until the first ad
        // is shown.
        timeLastAdShownMillis = System.currentTimeMillis();
        ad = new StubAdvertisement();
    }

    public static AdController getInstance() {
        if (controller == null) {
            controller = new AdController();
        }
        return controller;
    }

    @Override
    public void onEvent(GameEvent event) {
        if (canShowAd()) {
            // The time check wins over the event type, e.g. 200000 ms elapsed is more than 180000,
            // so even an event the switch ignores triggers showAd.
            long millisAfterLastAd = System.currentTimeMillis() - timeLastAdShownMillis;
            if (millisAfterLastAd > MAX_TIME_BETWEEN_ADS_MILLIS) {
                Gdx.app.log("AdController", "It's time to show an ad. The last ad was shown " + millisAfterLastAd + " ms ago");
                showAd();
            } else {
                // Event types other than these two cause no ad when the time limit has not passed.
                switch (event) {
                    case RATING_UPDATE_SUCCESSFUL:
                        onRatingUpdate();
                        break;
                    case SINGLE_GAME_CLOSED:
                        onSingleGameFinished();
                        break;
                }
            }
        }
    }

    public void showRewardedVideo(IRewardedVideoShownListener rewardedVideoShownListener) {
        // Errors from the advertisement are logged and reported to the user as an error toast
        // instead of propagating to the caller.
        try {
            ad.showRewardedVideo(rewardedVideoShownListener);
        } catch (Exception e) {
            Gdx.app.error("AdController", "Error while showing rewarded video.", e);
            ToastMessage.createError();
        }

    }

    private boolean canShowAd() {
        return SingleGameFactory.getQuantityWonGames() >= MIN_NUMBER_WON_GAMES_BEFORE_FIRST_AD;
    }

    /**
     * For example, with 1 update so far it logs "2 times more"; from 3 updates on, every
     * successful rating update requests an ad, regardless of the game counter.
     */
    private void onRatingUpdate() {
        int timesRatingAlreadyUpdated = RatingHandler.getTimesRatingAlreadyUpdated();
        boolean canShow = false;
        if (timesRatingAlreadyUpdated >= MIN_NUMBER_UPDATED_RATING_BEFORE_FIRST_AD) {
            canShow = true;
        }
        if (canShow) {
            showAd();
        } else {
            int rest = MIN_NUMBER_UPDATED_RATING_BEFORE_FIRST_AD - timesRatingAlreadyUpdated;
            Gdx.app.log("AdController", rest + " times more to show rating before an ad will be shown.");
        }
    }

    private void onSingleGameFinished() {
        // The fifth closed game requests an ad; if the advertisement is not ready, the counter is
        // not reset, so each following closed game tries again.
        numberGamesPlayedAfterAdd++;

        if (numberGamesPlayedAfterAdd >= NUMBER_GAMES_TO_PLAY_BETWEEN_ADS) {
            showAd();
        } else {
            Gdx.app.log("AdController", NUMBER_GAMES_TO_PLAY_BETWEEN_ADS - numberGamesPlayedAfterAdd + " games to play more before next ad.");
        }
    }

    private void showAd() {
        try {
            // Counter and timer are reset only when an ad is actually shown, so a not-ready ad
            // leaves both as they are and a later event retries.
            if (ad.canShow()) {
                ad.show();
                numberGamesPlayedAfterAdd = 0;
                timeLastAdShownMillis = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Gdx.app.error("AdController", "Error while showing ad.", e);
        }

    }

    /**
     * Replaces the default stub; all later events and rewarded-video requests go to the new
     * advertisement.
     */
    public void setAd(IAdvertisement ad) {
        this.ad = ad;
    }
}
