/*
 * Runs a round of a memory game with nine input figures, three of which are marked as bound at
 * random, where the player must touch every bound figure and no other. initNewGame builds the
 * Figure array, onTouchRunning updates its flags, and the renderer reads it through getFigures on
 * every frame, so a new game's array is picked up without telling the renderer.
 */
package com.soltaza.mind_games.single_games.bound_figure;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

public class BoundFigureGame extends ASingleGame {
    private final static int NUMBER_BOUND_FIGURES = 3;
    public final static int NUMBER_INPUT_FIGURES = 9;
    private Figure[] figures;

    public BoundFigureGame(int maxGamesNumber, float timeLeftStartValue) {
        this(maxGamesNumber, timeLeftStartValue, false);
    }

    public BoundFigureGame(int maxGamesNumber, float timeLeftStartValue, boolean withMoving) {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.BOUND_FIGURE, withMoving);
    }

    @Override
    protected void initNewGame() {
        figures = new Figure[NUMBER_INPUT_FIGURES];
        Figure choosedFigure;
        for (int i = 0; i < figures.length; i++) {
            figures[i] = new Figure();
        }
        // Rejection sampling picks three distinct indices; the loop always ends because only three
        // of the nine figures ever get marked.
        for (int i = 0; i < NUMBER_BOUND_FIGURES; i++) {
            do {
                int randomIndex = (int) (Math.random() * figures.length);
                choosedFigure = figures[randomIndex];
            } while (choosedFigure.isUsed());
            choosedFigure.setIsUsed(true);
        }
    }

    @Override
    protected boolean onTouchRunning(int input) {
        boolean accepted = true;
        if (input >= 0 && input < NUMBER_INPUT_FIGURES) {
            // A touch on a bound figure marks it pressed, and the round is won once all three are
            // pressed; touching the same figure again changes nothing.
            if (figures[input].isUsed() || figures[input].isPressed()) {
                figures[input].setIsPressed(true);
                if (areAllBoundFiguresPressed()) {
                    goToChoosenState(true);
                }
            } else {
                // Any touch on a figure that is not bound ends the round as lost at once.
                goToChoosenState(false);
            }
        } else {
            // Indices outside 0 to 8 are logged and reported back as not accepted, leaving the
            // round unchanged.
            Gdx.app.log("BoundFigureGame", "wrong input " + input);
            accepted = false;
        }
        return accepted;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new BoundFigureRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return BoundFigurePositions.getInstance();
    }

    /**
     * True only when no bound figure is still unpressed.
     */
    private boolean areAllBoundFiguresPressed() {
        for (Figure figure : figures) {
            if (figure.isUsed() && (!figure.isPressed())) {
                return false;
            }
        }
        return true;
    }

    public Figure[] getFigures() {
        return figures;
    }
}
