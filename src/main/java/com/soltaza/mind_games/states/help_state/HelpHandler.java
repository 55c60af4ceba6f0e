/*
 * Handles the help screen. It keeps a single HelpRenderer, because that renderer records its touch
 * areas while drawing. Touch codes from the renderer either start the rating or share a link
 * through the social network controller. The state stays open after either action.
 */
package com.soltaza.mind_games.states.help_state;

import com.soltaza.mind_games.evaluation.EvaluationHandler;
import com.soltaza.mind_games.social.SocialNetworkController;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.Gdx;

public class HelpHandler extends AStateHandler {

    /**
     * Created on first use and then reused. calculateInputOnTouch must ask the same instance that
     * drew the screen, since only that instance holds the touch areas.
     */
    private HelpRenderer renderer;

    public HelpHandler() {
        Gdx.app.log("HelpHandler", "created");
    }

    @Override
    public void update(float delta) {}


    @Override
    public AStateRenderer getStateRenderer() {
        return getHelpRenderer();
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        return getHelpRenderer().calculateInputOnTouch(
                xGameScreenPosition,
                yGameScreenPosition
        );
    }

    @Override
    public boolean onClick(int input) {
        boolean handled = true;

        // 600 comes from the star area and 700 from the logo. Unlike the rating screen, neither
        // one sets the exit flag.
        switch (input) {
            // stars touched
            case 600:
                Gdx.app.log("HelpHandler", "Evaluate the game");
                EvaluationHandler.getInstance().evaluate();
                break;
            // facebook logo touched
            case 700:
                Gdx.app.log("HelpHandler", "Share result on facebook");
                SocialNetworkController.getInstance().shareLink(
                    SocialNetworkController.NETWORK.FACEBOOK, null
                );
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    private HelpRenderer getHelpRenderer() {
        if (renderer == null) {
            renderer = new HelpRenderer();
        }

        return renderer;
    }
}
