/*
 * Runs a counting round: a random number of stars between MIN_STARS and MAX_STARS is chosen,
 * ConstellationRenderer draws that many figures through getQuantityFigures, and
 * ConstellationPositions turns a touch into a number that onTouchRunning compares with the count.
 */
package com.soltaza.mind_games.single_games.constellation;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

public class ConstellationGame extends ASingleGame {

    private int quantityFigures;
    public static final int MIN_STARS = 6;
    public static final int MAX_STARS = 9;

    public ConstellationGame(int maxGamesNumber, float timeLeftStartValue) {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.CONSTELLATION);
    }

    @Override
    protected void initNewGame() {
        // The range has MAX_STARS - MIN_STARS + 1 = 4 values and Math.random() stays below 1, so
        // the cast gives 6 to 9; for example 0.8 gives 3.2 + 6 = 9.2, truncated to 9.
        quantityFigures = (int) ((MAX_STARS - MIN_STARS + 1) * Math.random() + MIN_STARS);
        Gdx.app.log("ConstellationGame", "initialized game with " + quantityFigures + " figures");
    }

    @Override
    protected boolean onTouchRunning(int input) {
        boolean isCorrect;
        boolean result = true;
        // Any number from 6 to 9 ends the round, right or wrong; anything else, such as the -999
        // ConstellationPositions returns when no button is hit, is only logged and returns false.
        if (input >= ConstellationGame.MIN_STARS && input <= MAX_STARS) {
            isCorrect = input == quantityFigures;
            goToChoosenState(isCorrect);
        } else {
            Gdx.app.log("ConstellationGame", "Input '" + input + "' is not defined");
            result = false;
        }
        return result;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new ConstellationRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return ConstellationPositions.getInstance();
    }

    public int getQuantityFigures() {
        return quantityFigures;
    }
}
