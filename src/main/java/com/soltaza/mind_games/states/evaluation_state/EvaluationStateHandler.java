/*
 * Runs the screen that asks the user to rate the game. Constructing the handler resets the stored
 * app-start counter and records the current number of won games in preferences. Touches become
 * codes through EvaluationStatePositions. onClick either starts the rating or counts a decline,
 * and both choices request an exit from the state.
 */
package com.soltaza.mind_games.states.evaluation_state;

import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.evaluation.EvaluationHandler;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.Gdx;

public class EvaluationStateHandler extends AStateHandler {

    /**
     * Both puts take effect only once flush() runs, so the two values are saved together each time
     * this screen is built.
     */
    public EvaluationStateHandler() {
        MindGame.preferences.putInteger("numberAppStartsAfterLastEvaluationAsk", 0);
        int currentNumberWonGames = SingleGameFactory.getQuantityWonGames();
        MindGame.preferences.putInteger("numberWonGamesAtLastEvaluationAsk", currentNumberWonGames);
        // to apply changes
        MindGame.preferences.flush();
        Gdx.app.log("EvaluationStateHandler", "created");
    }

    @Override
    public void update(float delta) {
        // nothing
    }

    @Override
    public AStateRenderer getStateRenderer() {
        // A new renderer is built on each call; its layout comes from the shared
        // EvaluationStatePositions singleton.
        return new EvaluationStateRenderer();
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        return EvaluationStatePositions.getInstance().calculateInputOnTouch(
                xGameScreenPosition,
                yGameScreenPosition
        );
    }

    @Override
    public boolean onClick(int input) {
        boolean handled = true;
        // Code 600 comes from the accept button or the star row, and 601 from the decline button.
        // Any other code, such as -999 for an empty spot, returns false.
        switch (input) {
            // accept
            case 600:
                EvaluationHandler.getInstance().evaluate();
                setExitRequired(true);
                break;
            // decline
            case 601:
                onEvaluationDeclined();
                setExitRequired(true);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    private void onEvaluationDeclined() {
        // The count defaults to 0 when the key is missing, so the first decline stores 1.
        int numberDeclinedEvaluationAsks = MindGame.preferences.getInteger("numberDeclinedEvaluationAsk", 0);
        numberDeclinedEvaluationAsks++;
        MindGame.preferences.putInteger("numberDeclinedEvaluationAsk", numberDeclinedEvaluationAsks);
        // to apply changes
        MindGame.preferences.flush();
    }
}
