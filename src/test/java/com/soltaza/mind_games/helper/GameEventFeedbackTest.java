package com.soltaza.mind_games.helper;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.single_games.color_word.ColorWordGame;
import com.soltaza.mind_games.single_games.color_word.ColorWordPositions;
import com.soltaza.mind_games.states.menu_state.MenuPositions;
import com.soltaza.mind_games.states.playing_state.PlayingPositions;
import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** VibrationController's clock (System.currentTimeMillis) is Robolectric's, like the game's frame times. */
@Config(instrumentedPackages = {"com.soltaza.mind_games.helper", "com.soltaza.mind_games.advertisement"})
public class GameEventFeedbackTest extends AndroidStartTest {

    /** Each start has a new GameRenderer: the level chooser's positions (a singleton) still draw with the one before. */
    @Before
    public void newLevelChooserPositions() throws ReflectiveOperationException {
        Field singleton = PlayingPositions.class.getDeclaredField("playingPositionsSingleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void rightAndWrongAnswersSoundAndVibrateWithTheWonAndLostPatterns() {
        ShadowVibrator vibrator = shadowOf((Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE));
        ShadowSoundPool sounds = shadowOf((SoundPool) AndroidStart.field(Gdx.audio, "soundPool"));
        game.touch(MenuPositions.getInstance().soundPos);
        game.touch(MenuPositions.getInstance().vibrationPos);
        ColorWordGame level = (ColorWordGame) game.openLevel(0);
        game.startLevel();
        sounds.clearPlayed();

        answer(level, true);
        assertArrayEquals(VibrationController.VibrationType.GAME_OVER_WON.vibrationPattern, vibrator.getPattern());
        assertEquals(1, playedSounds(sounds).size());

        game.pass(2);
        answer(level, false);
        assertArrayEquals(VibrationController.VibrationType.GAME_OVER_LOSE.vibrationPattern, vibrator.getPattern());
        assertEquals(2, playedSounds(sounds).size());
    }

    private void answer(ColorWordGame level, boolean right) {
        ColorWordPositions input = ColorWordPositions.getInstance();
        game.touch(level.isMatch() == right ? input.inputTruePos : input.inputFalsePos);
    }

    private static List<?> playedSounds(ShadowSoundPool sounds) {
        return AndroidStart.field(sounds, "playedSounds");
    }
}
