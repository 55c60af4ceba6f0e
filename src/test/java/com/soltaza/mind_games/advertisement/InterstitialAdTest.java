package com.soltaza.mind_games.advertisement;

import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.menu_state.MenuPositions;
import com.soltaza.mind_games.states.playing_state.PlayingPositions;
import com.soltaza.mind_games.states.rating_state.RatingConstants;
import com.soltaza.mind_games.states.rating_state.RatingPositions;
import com.soltaza.mind_games.states.rating_state.UpdateThread;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AdController's clock (System.currentTimeMillis) is Robolectric's, like the game's frame times. */
@Config(instrumentedPackages = {"com.soltaza.mind_games.helper", "com.soltaza.mind_games.advertisement"})
public class InterstitialAdTest extends AndroidStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private InterstitialAd interstitial;
    private AdListener gameListener;
    private int adsShown;

    /** Counts the interstitials shown, passing every callback on to the game's listener. */
    @Before
    public void countShownAds() {
        interstitial = AndroidStart.field(AndroidStart.field(AdController.getInstance(), "ad"), "interstitialAd");
        gameListener = AndroidStart.field(interstitial, "adListener");
        interstitial.setAdListener(new AdListener() {
            @Override public void onAdOpened() { adsShown++; gameListener.onAdOpened(); }
            @Override public void onAdClosed() { gameListener.onAdClosed(); }
            @Override public void onAdLoaded() { gameListener.onAdLoaded(); }
            @Override public void onAdFailedToLoad(int errorCode) { gameListener.onAdFailedToLoad(errorCode); }
        });
    }

    @After
    public void clearDatabase() {
        System.clearProperty("mind_games.db");
    }

    @Test
    public void afterSixWonLevelsEveryFifthClosedLevelShowsAnAd() {
        won(5);
        game.touch(MenuPositions.getInstance().playingPos);
        closeLevel(5);
        assertEquals(0, adsShown);

        won(6);
        closeLevel(4);
        assertEquals(0, adsShown);
        closeLevel(1);
        assertEquals(1, adsShown);
        assertTrue(interstitial.isLoaded());
        closeLevel(4);
        assertEquals(1, adsShown);
        closeLevel(1);
        assertEquals(2, adsShown);
    }

    @Test
    public void afterThreeMinutesWithoutAnAdTheNextEventShowsOne() {
        won(6);
        game.touch(MenuPositions.getInstance().playingPos);
        game.pass(170);
        closeLevel(1);
        assertEquals(0, adsShown);
        game.pass(11);
        closeLevel(1);
        assertEquals(1, adsShown);
    }

    @Test
    public void ratingUpdatesShowAnAdFromTheThirdOn() throws Exception {
        System.setProperty("mind_games.db", new File(folder.getRoot(), "scores").getAbsolutePath());
        won(6);
        MindGame.preferences.putString(RatingConstants.CURRENT_PLAYER_NAME_KEY, "Me");
        MindGame.preferences.putInteger(RatingConstants.NUMBER_UPDATED_RATING_TIMES, 1);
        MindGame.preferences.flush();
        game.touch(MenuPositions.getInstance().ratingPos);

        updateRating();
        assertEquals(0, adsShown);
        updateRating();
        assertEquals(1, adsShown);
    }

    @Test
    public void openAdStopsTheGameUntilItCloses() {
        ASingleGame level = game.openLevel(0);
        game.startLevel();
        gameListener.onAdOpened();
        game.pass(5);
        assertEquals(0, level.getCurrentTime(), 0);

        gameListener.onAdClosed();
        game.pass(2);
        assertEquals(2, level.getCurrentTime(), 0);
    }

    private static void won(int levels) {
        for (int i = 0; i < levels; i++)
            MindGame.preferences.putFloat(SingleGameFactory.getAllGamesDummy().get(i).getBestTimeKey(), 0.5f);
        MindGame.preferences.flush();
    }

    /** Opens the first level and leaves it with the back key, some times. */
    private void closeLevel(int times) {
        for (int i = 0; i < times; i++) {
            game.touch(PlayingPositions.getInstance().choosableLevels.get(0).getLevelCenter());
            game.backKey();
        }
    }

    /** Touches the update button, waits (bounded) for the update thread, then runs what it left for the UI thread. */
    private void updateRating() throws InterruptedException {
        game.touch(RatingPositions.getInstance().updatePosition);
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof UpdateThread) {
                thread.join(10_000);
                assertFalse("update still running", thread.isAlive());
            }
        shadowOf(getMainLooper()).idle();
        game.frames(1);
    }
}
