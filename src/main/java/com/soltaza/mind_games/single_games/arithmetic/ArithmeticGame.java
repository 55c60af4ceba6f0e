/*
 * Runs one arithmetic round at a time. initNewGame builds a random chain of two-digit summands and
 * stores their sum, and onTouchRunning turns key codes from ArithmeticPositions (0-9 are digits,
 * 10 deletes, 11 submits) into the typed answer and the win check. The renderer reads the
 * summands, the input and the result through the getters.
 */
package com.soltaza.mind_games.single_games.arithmetic;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

public class ArithmeticGame extends ASingleGame {

    private static final String NUMBER_SUMMANDS = "numberSummands";
    private static final int DEFAULT_SUMMANDS_NUMBER = 2;
    private static final int RESULT_LIMIT = 100;
    /**
     * This keeps resultInput * 10 + 9 inside the int range: 214748363 * 10 + 9 = 2147483639, which
     * is below Integer.MAX_VALUE.
     */
    private static final int MAX_POSSIBLE_INPUT = 214748363;

    private List<Integer> summands;

    private int result;
    private int resultInput;


    public ArithmeticGame(int maxGamesNumber, float timeLeftStartValue) {
        this(maxGamesNumber, timeLeftStartValue, DEFAULT_SUMMANDS_NUMBER);
    }

    public ArithmeticGame(int maxGamesNumber, float timeLeftStartValue, int numberSummands) {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.ARITHMETIC, false, NUMBER_SUMMANDS, numberSummands);
    }

    @Override
    protected void initNewGame() {
        // The summand count comes from the start arguments set in the constructor. Any value below
        // 2 falls back to 2.
        int summandsNumberToGenerate = (Integer) startArguments.get(NUMBER_SUMMANDS);
        if (summandsNumberToGenerate < 2) {
            Gdx.app.log("ArithmeticGame", "Cannot init game with " + summandsNumberToGenerate + " summands, use " + DEFAULT_SUMMANDS_NUMBER + " instead");
            summandsNumberToGenerate = DEFAULT_SUMMANDS_NUMBER;
        }

        summands = new ArrayList<Integer>();
        addFirstTwoSummands(summands);

        // The loop starts at 2 because addFirstTwoSummands has already added two summands.
        for (int i = summands.size(); i < summandsNumberToGenerate; i++) {
            // Extra summands have a tens digit of 1-4 and a units digit of 6-8, so their magnitude
            // is 16 to 48.
            int summandDigit1 = (int) (Math.random() * 4 + 1);
            int summandDigit2 = (int) (Math.random() * 3 + 6);

            // The running total decides the sign: above 50 the next summand is subtracted,
            // otherwise added, so the total stays near the 0-100 range.
            int sign = calculateResult() > RESULT_LIMIT / 2 ? -1 : 1;

            summands.add((summandDigit1 * 10 + summandDigit2) * sign);
        }
        result = calculateResult();
        // The typed answer is cleared for every new round.
        resultInput = 0;


        Gdx.app.log("ArithmeticGame", "Init game with summands " + summands + ", result is " + result);
    }

    private void addFirstTwoSummands(List<Integer> summands) {
        int sign, summand1Digit1, summand1Digit2, summand2Digit1, summand2Digit2;
        // For addition, the tens digits sum to at most 8 and the units digits to at least 11, so
        // the sum always carries and stays below 100. For example, 37 allows a second units digit
        // of 4-9 and a tens digit of 1-5, giving 37 + 45 = 82.
        if (Math.random() >= 0.5) {
            // addition
            sign = 1;

            summand1Digit1 = (int) (Math.random() * 6 + 2);
            summand1Digit2 = (int) (Math.random() * 8 + 2);

            summand2Digit1 = (int) (Math.random() * (8 - summand1Digit1) + 1);
            summand2Digit2 = (int) (Math.random() * (summand1Digit2 - 1) + 11 - summand1Digit2);
        } else {
            // subtraction
            sign = -1;

            // For subtraction, the second units digit is always larger, so there is always a
            // borrow, and the tens digits differ by at least 2, so the result stays positive. For
            // example, 52 allows a units digit of 3-9 and a tens digit of 1-3, giving 52 - 27 =
            // 25.
            summand1Digit1 = (int) (Math.random() * 7 + 3);
            summand1Digit2 = (int) (Math.random() * 8 + 1);

            summand2Digit1 = (int) (Math.random() * (summand1Digit1 - 2) + 1);
            summand2Digit2 = (int) (Math.random() * (9 - summand1Digit2) + summand1Digit2 + 1);
        }

        summands.add(summand1Digit1 * 10 + summand1Digit2);
        summands.add((summand2Digit1 * 10 + summand2Digit2) * sign);
    }

    @Override
    protected boolean onTouchRunning(int input) {
        boolean gameWon = false;
        boolean inputAccepted = true;
        // Digits are appended on the right. Once the cap is reached, further digits fall through
        // to the rejected branch.
        if (input >= 0 && input <= 9 && resultInput < MAX_POSSIBLE_INPUT) {

            resultInput = resultInput * 10 + input;

        } else if (input == 10) {
            // Integer division drops the last typed digit; on 0 it stays 0.
            resultInput /= 10;

        } else if (input == 11) {
            // Submitting compares the typed answer with the stored sum and passes the outcome to
            // goToChoosenState.
            gameWon = result == resultInput;
            goToChoosenState(gameWon);

        } else {
            Gdx.app.log("ArithmeticGame", "The input '" + input + "' can not be accepted");
            inputAccepted = false;
        }

        return inputAccepted;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new ArithmeticRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return ArithmeticPositions.getInstance();
    }

    public List<Integer> getSummands() {
        return summands;
    }

    public int getResultInput() {
        return resultInput;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String getId() {
        String id = super.getId();
        // Two-summand games keep the base id, while other counts get a suffix so that they are
        // tracked separately.
        if (summands.size() != 2) {
            id += "_with_" + summands.size() + "_summands";
        }

        return id;
    }

    private int calculateResult() {
        int result = 0;
        for (int summand : summands) {
            result += summand;
        }
        return result;
    }
}
