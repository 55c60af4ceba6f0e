package com.soltaza.mind_games.helper.skipping_state;

import android.app.Activity;
import android.content.Intent;

import com.soltaza.mind_games.AndroidConstants;
import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameAchievement;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.soltaza.mind_games.states.playing_state.PlayingPositions;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SkippingTest extends AndroidStartTest {

    @Test
    public void bronzeThroughTheRewardedVideo() {
        game.openLevel(0);
        ASingleGame level = skipAfterOneStart();

        game.touch(button(level, "bronzeButtonPos"));

        assertEquals(ASingleGame.State.WON, level.getGameState());
        assertEquals(999f, MindGame.preferences.getFloat(level.getBestTimeKey()), 0);
        assertEquals(EnumSet.of(SingleGameAchievement.BRONZE), level.getAchievements());
    }

    @Test
    public void silverThroughAShareAndNotWhenTheShareIsCancelled() {
        game.openLevel(0);
        ASingleGame level = skipAfterOneStart();
        ShadowActivity activity = shadowOf(game.activity);

        game.touch(button(level, "silverButtonPos"));
        Intent share = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AndroidConstants.APP_URL_GOOGLE_PLAY));
        activity.receiveResult(share, Activity.RESULT_CANCELED, null);
        game.frames(1);
        assertEquals(ASingleGame.State.SKIPPING, level.getGameState());
        assertFalse(MindGame.preferences.contains(level.getBestTimeKey()));

        game.touch(button(level, "silverButtonPos"));
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        game.frames(1);
        assertEquals(ASingleGame.State.WON, level.getGameState());
        assertEquals(level.getAchievementLimitTimeSilver(), MindGame.preferences.getFloat(level.getBestTimeKey()), 0);
        assertEquals(EnumSet.of(SingleGameAchievement.BRONZE, SingleGameAchievement.SILVER), level.getAchievements());
    }

    @Test
    public void skipOnlyAfterAStartWithoutSilverAndBronzeOnlyWithoutAchievement() {
        ASingleGame level = game.openLevel(0);
        game.touch(SingleGamePositions.getInstance().skipGameButtonPos);
        assertEquals(ASingleGame.State.INFO, level.getGameState());

        putBestTime(level, 999f);
        level = skipAfterOneStart();
        game.touch(button(level, "bronzeButtonPos"));
        assertEquals(ASingleGame.State.SKIPPING, level.getGameState());

        game.backKey();
        assertEquals(ASingleGame.State.INFO, level.getGameState());
        game.backKey();
        putBestTime(level, level.getAchievementLimitTimeSilver());
        level = reopenLevel0();
        game.touch(SingleGamePositions.getInstance().skipGameButtonPos);
        assertEquals(ASingleGame.State.INFO, level.getGameState());
    }

    /** From level 0's info screen: started once, left with the back key, opened again, its skip button touched. */
    private ASingleGame skipAfterOneStart() {
        game.startLevel();
        game.backKey();
        ASingleGame level = reopenLevel0();
        game.touch(SingleGamePositions.getInstance().skipGameButtonPos);
        assertEquals(ASingleGame.State.SKIPPING, level.getGameState());
        return level;
    }

    private ASingleGame reopenLevel0() {
        game.touch(PlayingPositions.getInstance().choosableLevels.get(0).getLevelCenter());
        return game.playingHandler().getCurrentSingleGame();
    }

    private static void putBestTime(ASingleGame level, float time) {
        MindGame.preferences.putFloat(level.getBestTimeKey(), time);
        MindGame.preferences.flush();
    }

    private static Vector2 button(ASingleGame level, String name) {
        return AndroidStart.field(level.getSingleGameRenderer().getSkippingStateRenderer(), name);
    }
}
