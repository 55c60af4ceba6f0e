/*
 * Drives the menu screen of a running game with game.touch and game.backKey at the button
 * positions from MenuPositions. Opening play, rating and help must each install the matching
 * handler, and going back must return to a MenuHandler. The sound and vibration switches are
 * checked against the sounds recorded by Robolectric's SoundPool shadow and against its vibrator
 * shadow. The language button is checked through the play title in the loaded strings, also after
 * a new AndroidStart, and the back key's exit question is answered both ways.
 */
package com.soltaza.mind_games.states.menu_state;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.VibrationController;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.StatePositions;
import com.soltaza.mind_games.states.help_state.HelpHandler;
import com.soltaza.mind_games.states.playing_state.PlayingHandler;
import com.soltaza.mind_games.states.rating_state.RatingHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AndroidStartTest {
    private MenuPositions positions;

    @Before
    public void positions() {
        positions = MenuPositions.getInstance();
    }

    @Test
    public void playRatingAndHelpOpenTheirStatesAndBackOrTheBackButtonReturnsToTheMenu() {
        assertOpens(positions.playingPos, GameManager.State.PLAYING, PlayingHandler.class);
        assertOpens(positions.ratingPos, GameManager.State.RATING, RatingHandler.class);
        assertOpens(positions.helpPos, GameManager.State.HELP, HelpHandler.class);

        // The help screen is also left by its own back button, whose position comes from
        // StatePositions rather than MenuPositions.
        game.touch(positions.helpPos);
        game.touch(StatePositions.getInstance().backPos);
        assertEquals(GameManager.State.MENU, game.gameManager().getState());
    }

    @Test
    public void soundSwitchIsSavedAndMakesScreenChangesAudible() {
        game.touch(positions.playingPos);
        // The back key returns to the menu, and with sound still off neither screen change may
        // have played anything.
        game.backKey();
        assertTrue(playedSounds().isEmpty());

        // This touch turns sound on, so the next screen change records exactly one played sound.
        game.touch(positions.soundPos);
        assertTrue(MenuHandler.isSoundOn());
        game.touch(positions.playingPos);
        assertEquals(1, playedSounds().size());
    }

    @Test
    public void vibrationSwitchIsSavedAndTouchesVibrateOnlyWhenOn() {
        ShadowVibrator vibrator = shadowOf((Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE));
        // With vibration still off, a touch on another button must not start the vibrator.
        game.touch(positions.soundPos);
        assertFalse(vibrator.isVibrating());

        // Turning vibration on vibrates at once with the ON_TOUCH pattern, compared with the value
        // in that type's vibrationPattern field.
        game.touch(positions.vibrationPos);
        assertTrue(MenuHandler.isVibrationOn());
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(AndroidStart.field(VibrationController.VibrationType.ON_TOUCH, "vibrationPattern"), vibrator.getPattern());

        // Advancing the main looper by a second lets that vibration end, so the check after
        // switching off cannot see the earlier one still running.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.touch(positions.vibrationPos);
        assertFalse(MenuHandler.isVibrationOn());
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void languageGoesEngGerRusEngAndIsKeptAfterRestart() {
        // Each touch moves one language on from English, to German, to Russian and back to
        // English, which shows in the play title.
        for (String title : new String[]{"Spielen", "Играть", "Play"}) {
            game.touch(positions.languagePos);
            assertEquals(title, playTitle());
        }
        // A fourth touch leaves German selected before the restart.
        game.touch(positions.languagePos);

        // A new AndroidStart must read the language back and show German at once.
        game = new AndroidStart();
        assertEquals(AppLanguage.GER, ((MenuHandler) game.gameManager().getStateHandler()).getAppLanguage());
        assertEquals("Spielen", playTitle());
    }

    @Test
    public void backAsksToExitNoReturnsToTheMenuYesFinishesTheActivity() {
        AStateHandler menu = game.gameManager().getStateHandler();
        // The first back key only asks to exit, and "no" clears the question and keeps the same
        // handler instance.
        game.backKey();
        assertTrue(menu.wasExitRequired());
        game.touch(positions.exitConfirmationFalsePos);
        assertFalse(menu.wasExitRequired());
        assertSame(menu, game.gameManager().getStateHandler());

        game.backKey();
        game.touch(positions.exitConfirmationTruePos);
        assertTrue(menu.isOver());
        // The activity shows as finishing only after the main looper has run its pending work.
        shadowOf(getMainLooper()).idle();
        assertTrue(game.activity.isFinishing());
    }

    /**
     * Touches a menu button, checks both the manager's state and the handler's exact class, then
     * backs out and checks that the menu is shown again.
     */
    private void assertOpens(Vector2 button, GameManager.State state, Class<?> handlerType) {
        game.touch(button);
        assertEquals(state, game.gameManager().getState());
        assertEquals(handlerType, game.gameManager().getStateHandler().getClass());
        game.backKey();
        assertEquals(GameManager.State.MENU, game.gameManager().getState());
        assertEquals(MenuHandler.class, game.gameManager().getStateHandler().getClass());
    }

    private static String playTitle() {
        return AssetLoader.getApplicationStrings().getStateStrings(GameManager.State.PLAYING).getTitle();
    }

    /**
     * Takes the SoundPool held in the soundPool field of Gdx.audio, then the list that its
     * Robolectric shadow keeps in playedSounds.
     */
    private static List<?> playedSounds() {
        SoundPool soundPool = AndroidStart.field(Gdx.audio, "soundPool");
        return AndroidStart.field(shadowOf(soundPool), "playedSounds");
    }
}
