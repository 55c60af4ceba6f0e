/*
 * Plays ColorWord levels and touches the level chooser to check what a win saves and which levels
 * and pages open. Levels are opened and started with game.openLevel and game.startLevel, then won
 * by win, which answers each round from the level's own isMatch. Time moves on with game.pass, on
 * Robolectric's clock, which the toast also uses. Unlocking is set up by writing best times
 * straight into MindGame.preferences under each level's best-time key, so a test decides which
 * levels count as won, and with which medal, before it touches the chooser.
 */
package com.soltaza.mind_games.states.playing_state;

import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameAchievement;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.soltaza.mind_games.single_games.color_word.ColorWordGame;
import com.soltaza.mind_games.single_games.color_word.ColorWordPositions;
import com.soltaza.mind_games.states.menu_state.MenuPositions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.EnumSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/** The toast's clock (System.currentTimeMillis) is Robolectric's, like the game's frame times. */
@Config(instrumentedPackages = {"com.soltaza.mind_games.helper", "com.soltaza.mind_games.advertisement"})
public class LevelChooserTest extends AndroidStartTest {
    private PlayingPositions positions;

    @Before
    public void newLevelChooserPositions() {
        positions = PlayingPositions.getInstance();
    }

    @Test
    public void wonLevelSavesItsBestTimeAndItsWonScreenGoesToTheNextLevel() {
        // Winning level 0 with no extra wait must store its current time both in preferences and
        // in PlayingHandler's map of best times by game id.
        ColorWordGame level = (ColorWordGame) game.openLevel(0);
        game.startLevel();
        win(level, 0);

        assertEquals(ASingleGame.State.WON, level.getGameState());
        assertEquals(level.getCurrentTime(), MindGame.preferences.getFloat(level.getBestTimeKey()), 0);
        assertEquals(level.getCurrentTime(), PlayingHandler.GAME_ID_TO_BEST_TIME_MAP.get(level.getId()), 0);
        // The Next button on the won screen moves to level 1, which starts in its INFO state.
        game.touch(positions.gameOverButtonNextPos);
        ASingleGame next = game.playingHandler().getCurrentSingleGame();
        assertEquals(1, SingleGameFactory.getGameIndex(next));
        assertEquals(ASingleGame.State.INFO, next.getGameState());
    }

    @Test
    public void wonScreenRepeatsTheLevelOrGoesBackToTheLevels() {
        ColorWordGame level = (ColorWordGame) game.openLevel(0);
        game.startLevel();
        win(level, 0);
        // Repeat builds a new instance of the same level, again in INFO, so it needs startLevel
        // before it is played.
        game.touch(SingleGamePositions.getInstance().gameOverButtonRepeatPos);
        ColorWordGame repeated = (ColorWordGame) game.playingHandler().getCurrentSingleGame();
        assertNotSame(level, repeated);
        assertEquals(ASingleGame.State.INFO, repeated.getGameState());

        game.startLevel();
        win(repeated, 0);
        // Going back to the games returns the handler to CHOOSING with no current level.
        game.touch(SingleGamePositions.getInstance().gameOverButtonToGamesPos);
        assertEquals(PlayingHandler.State.CHOOSING, game.playingHandler().getState());
        assertNull(game.playingHandler().getCurrentSingleGame());
    }

    @Test
    public void bestTimeKeepsTheFastestWinAndItsMedals() {
        ColorWordGame level = (ColorWordGame) game.openLevel(0);
        float silver = level.getAchievementLimitTimeSilver(), gold = level.getAchievementLimitTimeGold();
        // The best time keeps the fastest win: silver+5 is stored, the midpoint between gold and
        // silver beats it, the slower silver+10 leaves the midpoint in place, and gold beats all.
        float[] times = {silver + 5, (gold + silver) / 2, silver + 10, gold};
        float[] bestTimes = {silver + 5, (gold + silver) / 2, (gold + silver) / 2, gold};
        // A time slower than silver gives only BRONZE, one between gold and silver adds SILVER,
        // and a time equal to gold gives every achievement, as read from the dummy for level 0.
        Set<?>[] medals = {EnumSet.of(SingleGameAchievement.BRONZE),
                EnumSet.of(SingleGameAchievement.BRONZE, SingleGameAchievement.SILVER),
                EnumSet.of(SingleGameAchievement.BRONZE, SingleGameAchievement.SILVER),
                EnumSet.allOf(SingleGameAchievement.class)};
        for (int i = 0; i < times.length; i++) {
            game.startLevel();
            win(level, times[i]);
            assertEquals(bestTimes[i], MindGame.preferences.getFloat(level.getBestTimeKey()), 0.001f);
            assertEquals(medals[i], SingleGameFactory.getAllGamesDummy().get(0).getAchievements());
            game.touch(SingleGamePositions.getInstance().gameOverButtonRepeatPos);
            // Repeat replaces the level object, so the next round must play the new one.
            level = (ColorWordGame) game.playingHandler().getCurrentSingleGame();
        }
    }

    @Test
    public void nextPageOpensOnlyWithItsFirstLevelOpenAndBackKeyGoesAPageBack() {
        // Best times for levels 0 to 30 do not open the next page: the touch keeps page 0 and
        // shows the locked-line toast.
        saveBestTimes(0, 31, 0.5f);
        game.touch(MenuPositions.getInstance().playingPos);
        game.touch(positions.nextPageButtonPos);
        assertEquals(0, game.playingHandler().getPage());
        assertEquals(lineNotOpenMessage(), ToastMessage.getActualMessage());

        // Once level 31 also has a time the page opens, and the back key goes first to page 0 and
        // only then to the menu.
        saveBestTimes(31, 32, 0.5f);
        game.touch(positions.nextPageButtonPos);
        assertEquals(1, game.playingHandler().getPage());
        game.backKey();
        assertEquals(0, game.playingHandler().getPage());
        game.backKey();
        assertEquals(GameManager.State.MENU, game.gameManager().getState());
    }

    @Test
    public void lockedLineShowsAToastUntilTheLineBeforeHasEightMedalPoints() {
        game.touch(MenuPositions.getInstance().playingPos);
        // With nothing won, level 1 opens nothing and shows no toast.
        touchLevel(1);
        assertNull(game.playingHandler().getCurrentSingleGame());
        assertNull(ToastMessage.getActualMessage());

        saveSilverTimesPlus(0, 3, 0); // silver, silver, silver: 6 points
        saveSilverTimesPlus(3, 4, 1); // bronze: 7 points
        // Seven points over levels 0 to 3 keep level 4 locked, and the toast gives the eight
        // points needed.
        touchLevel(4);
        assertNull(game.playingHandler().getCurrentSingleGame());
        assertEquals(lineNotOpenMessage(), ToastMessage.getActualMessage());
        // the toast's text, drawn last, is centred on its background
        DisplayCoordinates text = AndroidStart.field(GameRenderer.getGameRenderer(), "renderedTextCoordinates");
        // The centre between the text's top and bottom must sit at half of HEIGHT/14 plus 50; with
        // a HEIGHT of 1400, for example, that is 100/2 + 50 = 100.
        assertEquals(GameRenderer.HEIGHT / 14 / 2f + 50, (text.getCoordinates(DisplayCoordinates.Position.TOP)
                + text.getCoordinates(DisplayCoordinates.Position.BOTTOM)) / 2, 0.01f);
        // Three seconds later the toast is gone.
        game.pass(3);
        assertNull(ToastMessage.getActualMessage());

        // Raising level 3 from bronze to silver reaches eight points, and level 4 now opens.
        saveSilverTimesPlus(3, 4, 0); // silver: 8 points
        touchLevel(4);
        assertEquals(4, SingleGameFactory.getGameIndex(game.playingHandler().getCurrentSingleGame()));
    }

    /** Answers each round of a ColorWord level rightly (the level says whether the word matches its color). */
    private void win(ColorWordGame level, float seconds) {
        ColorWordPositions input = ColorWordPositions.getInstance();
        // Waiting first adds the given seconds to the win time, then one round is answered per
        // second until the level leaves RUNNING.
        game.pass(seconds);
        while (level.getGameState() == ASingleGame.State.RUNNING) {
            game.touch(level.isMatch() ? input.inputTruePos : input.inputFalsePos);
            game.pass(1);
        }
        assertEquals(ASingleGame.State.WON, level.getGameState());
    }

    private void touchLevel(int index) {
        game.touch(positions.choosableLevels.get(index).getLevelCenter());
    }

    // Writes the same best time for levels from through to-1, then flushes so the game reads them.
    private static void saveBestTimes(int from, int to, float time) {
        for (int i = from; i < to; i++)
            MindGame.preferences.putFloat(SingleGameFactory.getAllGamesDummy().get(i).getBestTimeKey(), time);
        MindGame.preferences.flush();
    }

    // With seconds 0 the stored time is exactly the silver limit, and 1 second over it counts only
    // as bronze in the lock test.
    private static void saveSilverTimesPlus(int from, int to, float seconds) {
        for (int i = from; i < to; i++) {
            ASingleGame level = SingleGameFactory.getAllGamesDummy().get(i);
            saveBestTimes(i, i + 1, level.getAchievementLimitTimeSilver() + seconds);
        }
    }

    // The locked-line text with 8, the medal points the tests show the line before must reach, put
    // into its format.
    private static String lineNotOpenMessage() {
        return String.format(AssetLoader.getApplicationStrings().getStateStrings(GameManager.State.PLAYING)
                .getStringForCurrentLanguageByKey(PlayingHandler.PLAYING_STATE_GAME_LINE_IS_NOT_OPEN_MSG_KEY), 8);
    }
}
