package com.soltaza.mind_games.evaluation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.soltaza.mind_games.AndroidConstants;
import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.evaluation_state.EvaluationStatePositions;
import com.soltaza.mind_games.states.menu_state.MenuPositions;
import com.soltaza.mind_games.states.playing_state.PlayingHandler;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationTest extends AndroidStartTest {

    @Test
    public void playAsksFirstAndYesOpensTheStorePageThenTheLevels() {
        startAgainAfterWinningFiveLevels();
        game.touch(MenuPositions.getInstance().playingPos);
        assertEquals(GameManager.State.EVALUATION, game.gameManager().getState());

        game.touch(EvaluationStatePositions.getInstance().trueButtonPos);

        Intent store = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AndroidConstants.APP_URL_MARKET, store.getDataString());
        assertTrue(game.gameManager().getStateHandler() instanceof PlayingHandler);
    }

    @Test
    public void noIsCountedThenTheLevelsAndPlayAsksNoMoreUntilItIsTimeAgain() {
        startAgainAfterWinningFiveLevels();
        game.touch(MenuPositions.getInstance().playingPos);
        assertEquals(GameManager.State.EVALUATION, game.gameManager().getState());

        game.touch(EvaluationStatePositions.getInstance().falseButtonPos);

        assertEquals(1, MindGame.preferences.getInteger("numberDeclinedEvaluationAsk"));
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertTrue(game.gameManager().getStateHandler() instanceof PlayingHandler);
        game.backKey();
        assertEquals(GameManager.State.MENU, game.gameManager().getState());
        game.touch(MenuPositions.getInstance().playingPos);
        assertEquals(GameManager.State.PLAYING, game.gameManager().getState());
    }

    @Test
    public void neverAsksOnceEvaluatedOrDeclinedThreeTimes() {
        putWonLevels();
        put("numberAppStartsAfterLastEvaluationAsk", 3);
        EvaluationHandler handler = EvaluationHandler.getInstance();
        put("numberDeclinedEvaluationAsk", 2);
        assertTrue(handler.isTimeToAskForEvaluation());

        put("numberDeclinedEvaluationAsk", 3);
        assertFalse(handler.isTimeToAskForEvaluation());

        put("numberDeclinedEvaluationAsk", 0);
        handler.evaluate();
        assertFalse(handler.isTimeToAskForEvaluation());
    }

    @Test
    public void storePageInTheBrowserWithoutAMarketApp() {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(AndroidConstants.APP_URL_GOOGLE_PLAY));
        ResolveInfo browserInfo = new ResolveInfo();
        browserInfo.activityInfo = new ActivityInfo();
        browserInfo.activityInfo.packageName = "browser";
        browserInfo.activityInfo.name = "Browser";
        shadowOf(game.activity.getPackageManager()).addResolveInfoForIntent(browser, browserInfo);
        shadowOf(game.activity.getApplication()).checkActivities(true);

        EvaluationHandler.getInstance().evaluate();

        Intent store = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(AndroidConstants.APP_URL_GOOGLE_PLAY, store.getDataString());
    }

    /** A player's history: five levels won, two app starts since the last ask; then the app starts again. */
    private void startAgainAfterWinningFiveLevels() {
        putWonLevels();
        put("numberAppStartsAfterLastEvaluationAsk", 2);
        game = new AndroidStart();
    }

    private static void put(String key, int value) {
        MindGame.preferences.putInteger(key, value);
        MindGame.preferences.flush();
    }

    private static void putWonLevels() {
        for (int i = 0; i < 5; i++) {
            ASingleGame level = SingleGameFactory.getAllGamesDummy().get(i);
            MindGame.preferences.putFloat(level.getBestTimeKey(), level.getAchievementLimitTimeSilver());
        }
        MindGame.preferences.flush();
    }
}
