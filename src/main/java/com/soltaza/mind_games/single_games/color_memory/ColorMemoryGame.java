/*
 * Runs rounds of a colour memory game as a small state machine. initNewGame deals one figure per
 * colour in random order and enters PREPARE_REMEMBERING. That state waits two seconds, ignores
 * touches and blocks the timer from increasing. After it, REMEMBERING shows the colours until any
 * touch hides them all. CHOOSING then asks for one not-yet-chosen figure at a time: a touch
 * arrives as a slot index, a wrong colour ends the round as failed, and choosing every figure ends
 * it as won.
 */
package com.soltaza.mind_games.single_games.color_memory;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ColorMemoryGame extends ASingleGame {

    /**
     * Measured by summing frame deltas in prepareRememberingTime.
     */
    private static final int TIME_FOR_PREPARE_REMEMBERING = 2; // In seconds.
    /**
     * One figure per colour, so five.
     */
    public static final int QUANTITY_FIGURES = FigureColor.values().length;

    private Figure[] figures;
    private Figure figureToChoose;
    private RunningState runningState;
    private float prepareRememberingTime;

    public ColorMemoryGame(int maxGamesNumber, float timeLeftStartValue) {
        this(maxGamesNumber, timeLeftStartValue, false);
    }

    public ColorMemoryGame(int maxGamesNumber, float timeLeftStartValue, boolean withMoving) {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.COLOR_MEMORY, withMoving);
    }

    @Override
    protected void initNewGame() {
        // Arrays.asList writes through to the fresh array from values(), so the shuffle works in
        // place and the enum itself is untouched.
        List<FigureColor> shuffledFigureColors = Arrays.asList(FigureColor.values());
        Collections.shuffle(shuffledFigureColors);
        figures = new Figure[FigureColor.values().length];
        for (int i = 0; i < figures.length; i++) {
            figures[i] = new Figure();
            figures[i].setFigureColor(shuffledFigureColors.get(i));
            figures[i].setScreenState(Figure.ScreenState.REMEMBERING);
        }
        // Each new round starts with the waiting phase again.
        runningState = RunningState.PREPARE_REMEMBERING;
    }

    @Override
    protected void updateRunning(float delta) {
        switch (runningState) {
            // During the wait the base class's running update is not called.
            case PREPARE_REMEMBERING:
                updatePrepareRemembering(delta); break;
            case REMEMBERING:
            case CHOOSING:
                super.updateRunning(delta);
                break;
        }
    }

    private void updatePrepareRemembering(float delta) {
        prepareRememberingTime += delta;
        if (prepareRememberingTime < TIME_FOR_PREPARE_REMEMBERING) {
            return;
        }
        // Resets the counter so the next round waits the full time again; any time past the limit
        // is dropped. With deltas of 0.5 s, the fourth frame reaches 2.0 and switches state.
        prepareRememberingTime = 0;
        runningState = RunningState.REMEMBERING;
    }

    /**
     * Picks a random figure that is not yet chosen and marks it CHOOSING; returns null when every
     * figure is chosen.
     */
    private Figure getNextBlockToChoose() {
        List<Figure> shuffledFigures = new ArrayList<>();
        Collections.addAll(shuffledFigures, figures);
        Collections.shuffle(shuffledFigures);
        for (Figure figure : shuffledFigures) {
            if (figure.getScreenState() != Figure.ScreenState.CHOSEN) {
                figure.setScreenState(Figure.ScreenState.CHOOSING);
                Gdx.app.log(ColorMemoryGame.class.getSimpleName(), "Color to chose is " + figure.getFigureColor());
                return figure;
            }
        }
        return null;
    }

    @Override
    protected boolean onTouchRunning(int button) {
        boolean isTouchHandled = false;
        switch (runningState) {
            case PREPARE_REMEMBERING:
                // Reporting false leaves a touch during the wait unhandled.
                isTouchHandled = false;
                break;
            case REMEMBERING:
                onClickRemembering();
                isTouchHandled = true;
                break;
            case CHOOSING:
                isTouchHandled = onClickChoosing(button);
                break;
        }
        return isTouchHandled;
    }

    /**
     * Any touch ends remembering, hides every colour and picks the first figure to ask for.
     */
    private void onClickRemembering() {
        for (Figure figure : figures) {
            figure.setScreenState(Figure.ScreenState.REMEMBERED);
        }
        figureToChoose = getNextBlockToChoose();
        runningState = RunningState.CHOOSING;
    }

    private boolean onClickChoosing(int button) {
        boolean isInputDefined = true;
        // Catches the -999 that ColorMemoryPositions returns when a touch misses every slot.
        if (button < 0 || button >= FigureColor.values().length) {
            Gdx.app.log("ColorMemory", "Input " + button + " is not defined");
            isInputDefined = false;
        } else if (!figureToChoose.getFigureColor().equals(FigureColor.values()[button])) {
            goToChoosenState(false);
        } else {
            // A correct pick marks the figure and either asks for the next one or ends the round
            // as won.
            figureToChoose.setScreenState(Figure.ScreenState.CHOSEN);
            if (!areAllBlocksChoosed()) {
                figureToChoose = getNextBlockToChoose();
            } else {
                goToChoosenState(true);
            }
        }
        return isInputDefined;
    }

    @Override
    public boolean canIncreaseTimer() {
        // The timer may not grow while the wait before remembering is running.
        return super.canIncreaseTimer() && !RunningState.PREPARE_REMEMBERING.equals(runningState);
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new ColorMemoryRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return ColorMemoryPositions.getInstance();
    }

    private boolean areAllBlocksChoosed() {
        for (Figure figure : figures) {
            if (figure.getScreenState() != Figure.ScreenState.CHOSEN) {
                return false;
            }
        }
        return true;
    }

    public Figure[] getFigures() {
        return figures;
    }

    public RunningState getRunningState() {
        return runningState;
    }

    /**
     * All possible figure colors.
     */
    public enum FigureColor {
        /**
         * Declaration order fixes which input slot each colour belongs to.
         */
        _1, _2, _3, _4, _5
    }

    public enum RunningState {
        PREPARE_REMEMBERING, REMEMBERING, CHOOSING
    }
}
