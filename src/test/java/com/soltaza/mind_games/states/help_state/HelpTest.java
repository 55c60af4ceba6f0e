/*
 * Stores two best times, opens the help screen and touches two of its areas by the positions its
 * renderer keeps. Robolectric's shadow activity then shows the intents each touch starts: the
 * rating stars open the store page, and the logo sends a share text.
 */
package com.soltaza.mind_games.states.help_state;

import android.content.Intent;

import com.soltaza.mind_games.AndroidConstants;
import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.menu_state.MenuPositions;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AndroidStartTest {

    @Test
    public void starsOpenTheStorePageAndTheFacebookLogoSharesTheResult() {
        // Two stored best times: 10.5 + 20.25 = 30.75 s over 2 games, the figures the share text
        // must show.
        MindGame.preferences.putFloat(SingleGameFactory.getAllGamesDummy().get(0).getBestTimeKey(), 10.5f);
        MindGame.preferences.putFloat(SingleGameFactory.getAllGamesDummy().get(1).getBestTimeKey(), 20.25f);
        MindGame.preferences.flush();
        game.touch(MenuPositions.getInstance().helpPos);
        // The touch points are read by reflection from the renderer of the current state handler.
        HelpRenderer renderer = AndroidStart.field(game.gameManager().getStateHandler(), "renderer");
        ShadowActivity activity = shadowOf(game.activity);

        game.touch(AndroidStart.<Vector2>field(renderer, "starsForEvaluationAreaTouchPos"));
        // Each started intent is taken from the shadow's queue in order.
        Intent store = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AndroidConstants.APP_URL_MARKET, store.getDataString());

        game.touch(AndroidStart.<Vector2>field(renderer, "facebookPosition"));
        ShadowActivity.IntentForResult share = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        // The text is expected to end with the store link and a hashtag on separate lines.
        assertEquals("I have won 2 games in Mind Games in 30.75 seconds. Can you beat me?\n"
                + AndroidConstants.APP_URL_GOOGLE_PLAY + "\n#MindGames", share.intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
