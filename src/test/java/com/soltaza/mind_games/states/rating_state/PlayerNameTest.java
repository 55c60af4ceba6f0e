/*
 * Checks the player-name dialog that opens on the rating screen. A typed name of 28 characters is
 * kept as its first 15, both on the current player and in preferences. Touching the player's own
 * row then opens a new dialog that starts with that name. The main looper is idled before each
 * dialog is read and after confirming, since the dialog and its result pass through posted work.
 */
package com.soltaza.mind_games.states.rating_state;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.states.menu_state.MenuPositions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class PlayerNameTest extends AndroidStartTest {

    @Test
    public void theNameDialogKeepsATypedNameCutTo15Characters() {
        game.touch(MenuPositions.getInstance().ratingPos);
        AlertDialog firstDialog = latestDialog();
        nameField(firstDialog).setText("Konstantin Konstantinopolski");
        // After confirming, idling the looper and playing one frame let the name reach the game.
        firstDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        game.frames(1);

        RatingHandler rating = (RatingHandler) game.gameManager().getStateHandler();
        assertEquals("Konstantin Kons", rating.getCurrentPlayer().getName());
        assertEquals("Konstantin Kons", MindGame.preferences.getString(RatingConstants.CURRENT_PLAYER_NAME_KEY));

        // The own row is the player's position, but no higher than NUMBER_BEST_PLAYERS_TO_SHOW,
        // which is the row for a player outside the shown best ones.
        int ownLine = Math.min(rating.getCurrentPlayerPosition(), RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW);
        game.touch(GameRenderer.CENTER.x, RatingPositions.getInstance().numberPositions.get(ownLine).y);
        AlertDialog secondDialog = latestDialog();
        assertNotSame(firstDialog, secondDialog);
        assertEquals("Konstantin Kons", nameField(secondDialog).getText().toString());
    }

    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText nameField(AlertDialog dialog) {
        return (EditText) shadowOf(dialog).getView();
    }
}
