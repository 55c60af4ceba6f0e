/*
 * Runs a counting round: a random list of six or seven values from 3 to 6 is summed, the player
 * types the sum on a keypad shared with the arithmetic game, and the round is won when the typed
 * number equals the sum. The round timer stays frozen until setCanStartTimer(true) is called,
 * which gates both the running update and canIncreaseTimer. A subclass that replaces summands must
 * call updateResult afterwards to keep result in step.
 */
package com.soltaza.mind_games.single_games.calculate_figures;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.soltaza.mind_games.single_games.arithmetic.ArithmeticPositions;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

public class CalculateFiguresGame extends ASingleGame {
    private static final int MIN_SUMMANDS_QUANTITY = 6;
    private static final int MAX_SUMMANDS_QUANTITY = 7;
    private static final int MAX_SUMMAND_VALUE = 6;
    private static final int MIN_SUMMAND_VALUE = 3;
    /**
     * 214748363 * 10 + 9 is 2147483639, still below the int limit, so appending one more digit
     * cannot overflow.
     */
    private static final int MAX_POSSIBLE_INPUT = 214748363;
    protected List<Integer> summands;
    private int resultInput;
    protected int result;
    private boolean canStartTimer;

    public CalculateFiguresGame(int maxGamesNumber, float timeLeftStartValue) {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.CALCULATE_FIGURES);
    }

    @Override
    protected void initNewGame() {
        summands = new ArrayList<>();
        // Math.random() * 2 truncates to 0 or 1, giving 6 or 7 summands; the value formula below
        // gives 3 to 6, so the result lies from 18 to 42.
        int summandQuantity = (int) (Math.random() * (MAX_SUMMANDS_QUANTITY - MIN_SUMMANDS_QUANTITY + 1)) + MIN_SUMMANDS_QUANTITY;
        for (int i = 0; i < summandQuantity; i++) {
            int summandValue = (int) (Math.random() * (MAX_SUMMAND_VALUE - MIN_SUMMAND_VALUE + 1)) + MIN_SUMMAND_VALUE;
            summands.add(summandValue);
        }

        updateResult();
        resultInput = 0;
        canStartTimer = false;
        Gdx.app.log("CalculateFiguresGame", "Init game with summands " + summands + ", result: " + result);
    }

    @Override
    protected void updateRunning(float delta) {
        // While the timer may not start, the base running update is skipped entirely.
        if (canStartTimer) {
            super.updateRunning(delta);
        }
    }

    @Override
    protected boolean onTouchRunning(int input) {
        boolean accepted = true;
        // Digits append on the right, so 4 then 2 gives 42; once the entry reaches the limit, a
        // further digit falls through to the last branch and is rejected.
        if (input >= 0 && input <= 9 && resultInput < MAX_POSSIBLE_INPUT) {
            resultInput = 10 * resultInput + input;
        } else if (input == 10) {
            // remove the last digit
            resultInput /= 10;
        } else if (input == 11) {
            // Input 11 submits the entry; any mismatch, including an untouched entry of 0, loses
            // the round.
            Gdx.app.log("CalculateFiguresGame", "The entered result " + resultInput);
            goToChoosenState(result == resultInput);
        } else {
            Gdx.app.log("CalculateFiguresGame", "The input '" + input + "' can not be accepted");
            accepted = false;
        }
        return accepted;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new CalculateFiguresRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return ArithmeticPositions.getInstance();
    }

    @Override
    public boolean canIncreaseTimer() {
        // Time can be added only after the timer has been allowed to start.
        return super.canIncreaseTimer() && canStartTimer;
    }

    public List<Integer> getSummands() {
        return summands;
    }

    public int getResultInput() {
        return resultInput;
    }

    public void setCanStartTimer(boolean canStartTimer) {
        this.canStartTimer = canStartTimer;
    }

    protected void updateResult() {
        result = 0;
        for (int summand : summands) {
            result += summand;
        }
    }

    public int getResult() {
        return result;
    }
}
