/*
 * Runs the rating screen's update against a database reached over JDBC, checking the best-players
 * table, the current player's position and name, and what is cached in preferences. Before each
 * test the mind_games.db system property points at a path in a fresh temporary folder, and it is
 * cleared afterwards. The tests seed and read BEST_PLAYERS through the jTDS driver. The helper
 * update touches the update button and waits for the UpdateThread while playing frames, so its
 * results reach the handler.
 */
package com.soltaza.mind_games.states.rating_state;

import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.menu_state.MenuPositions;
import com.badlogic.gdx.math.Vector2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RatingUpdateTest extends AndroidStartTest {
    private static final String DB_ADDRESS = "jdbc:jtds:sqlserver://scores-db.example:1433//MindGamesScore";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshDatabase() {
        System.setProperty("mind_games.db", new File(folder.getRoot(), "scores").getAbsolutePath());
    }

    @After
    public void clearDatabase() {
        System.clearProperty("mind_games.db");
    }

    @Test
    public void updateFetchesTheBestTableAndOwnPositionAndCachesThem() throws Exception {
        // Ann's row holds 5 levels and 10.0, and Bob's holds 2 and 1.0; the own player gets three
        // levels at 0.5 seconds each.
        sql("INSERT INTO BEST_PLAYERS VALUES ('better', 'Ann', 5, 10.0)");
        sql("INSERT INTO BEST_PLAYERS VALUES ('worse', 'Bob', 2, 1.0)");
        for (int i = 0; i < 3; i++)
            MindGame.preferences.putFloat(SingleGameFactory.getAllGamesDummy().get(i).getBestTimeKey(), 0.5f);
        RatingHandler rating = openRating();
        String ownId = rating.getCurrentPlayer().getId();

        update();

        List<Player> best = rating.getBestPlayers();
        // The order better, own, worse agrees with the level counts 5, 3 and 2, and the own best
        // time is the sum 3 × 0.5 = 1.5; position 1 is zero-based.
        assertEquals(List.of("better", ownId, "worse"), best.stream().map(Player::getId).toList());
        assertEquals(3, best.get(1).getQuantityOpenedLevels());
        assertEquals(1.5f, best.get(1).getBestTime(), 1e-4);
        assertEquals(1, rating.getCurrentPlayerPosition());
        assertTrue(rating.getUpdateMessage().startsWith(ratingString(StringKeys.RATING_LAST_UPDATE_MSG)));
        // The ids and the position are cached under their keys, and a last-update time is stored
        // on success.
        assertEquals("better", MindGame.preferences.getString(RatingConstants.BEST_ID_AT_INDEX + 0));
        assertEquals(ownId, MindGame.preferences.getString(RatingConstants.BEST_ID_AT_INDEX + 1));
        assertEquals(1, MindGame.preferences.getInteger(RatingConstants.CURRENT_PLAYER_POSITION_KEY));
        assertTrue(MindGame.preferences.contains(RatingConstants.LAST_UPDATE_KEY));
    }

    @Test
    public void changedNameIsSentOnTheNextUpdate() throws Exception {
        RatingHandler rating = openRating();
        update();
        // The first update sends the default name from the rating strings.
        assertEquals(ratingString(StringKeys.RATING_INPUT_NAME_DEFAULT_TEXT), nameInDatabase(rating.getCurrentPlayer().getId()));

        // Touching the player's own row opens the name dialog that enterName answers.
        Vector2 ownLine = RatingPositions.getInstance().numberPositions.get(rating.getCurrentPlayerPosition());
        game.touch(GameRenderer.CENTER.x, ownLine.y);
        enterName("Neo");
        update();

        assertEquals("Neo", nameInDatabase(rating.getCurrentPlayer().getId()));
    }

    @Test
    public void unreachableDatabaseShowsErrorToastAndFailureMessage() throws Exception {
        // This path lies below an ordinary file, which cannot be a directory, and the update is
        // expected to fail.
        System.setProperty("mind_games.db", new File(folder.newFile("plain"), "scores").getAbsolutePath());
        RatingHandler rating = openRating();

        update();

        assertEquals(AssetLoader.getApplicationStrings().getStringForCurrentLanguageByKey(StringKeys.ERROR), ToastMessage.getActualMessage());
        assertTrue(rating.getUpdateMessage().startsWith(ratingString(StringKeys.RATING_UPDATE_FAILED_MSG)));
        // A failed update stores no last-update time.
        assertFalse(MindGame.preferences.contains(RatingConstants.LAST_UPDATE_KEY));
    }

    private RatingHandler openRating() {
        // Flushes the values the test has put before the rating screen opens.
        MindGame.preferences.flush();
        game.touch(MenuPositions.getInstance().ratingPos);
        return (RatingHandler) game.gameManager().getStateHandler();
    }

    /** Touches the update button and waits (bounded) for the update thread, playing frames meanwhile. */
    private void update() throws InterruptedException {
        game.touch(RatingPositions.getInstance().updatePosition);
        // The update thread is found by type among all live threads, and up to 1000 frames with 10
        // ms joins bound the wait to about ten seconds of joins.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof UpdateThread) {
                for (int i = 0; i < 1000 && thread.isAlive(); i++) {
                    game.frames(1);
                    thread.join(10);
                }
                assertFalse("update still running", thread.isAlive());
            }
        // One more frame after the thread ends lets the handler take its results.
        game.frames(1);
    }

    /** Answers the name dialog the game shows through Gdx.input.getTextInput. */
    private void enterName(String name) {
        // Idling first lets the dialog appear, and idling again with one frame after confirming
        // lets the name reach the game.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        game.frames(1);
    }

    private String ratingString(int key) {
        return AssetLoader.getApplicationStrings().getStateStrings(GameManager.State.RATING).getStringForCurrentLanguageByKey(key);
    }

    private void sql(String update) throws Exception {
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            statement.executeUpdate(update);
        }
    }

    /**
     * Returns the NAME of the row with the given ID and fails if there is none.
     */
    private String nameInDatabase(String id) throws Exception {
        try (Connection connection = connect(); Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery("SELECT NAME FROM BEST_PLAYERS WHERE ID='" + id + "'")) {
            assertTrue(result.next());
            return result.getString(1);
        }
    }

    private static Connection connect() throws Exception {
        // Loads the jTDS driver class so that DriverManager can find it.
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        return DriverManager.getConnection(DB_ADDRESS);
    }
}
