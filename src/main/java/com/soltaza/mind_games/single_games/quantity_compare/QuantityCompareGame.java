/*
 * Sets up and judges one round of a two-set comparison. initNewGame picks which of two sets gets
 * the extra figure and fills a shuffled list of set indices. onTouchRunning compares the touched
 * button index with that majority set. QuantityCompareRenderer reads the figure list and the
 * majority number to draw the figures and the correct answer, and QuantityComparePositions turns
 * touches into the button indices 0 and 1. An odd total keeps one set exactly one figure ahead.
 */
package com.soltaza.mind_games.single_games.quantity_compare;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quantity compare game.
 * Game displays figures of two sets. Object of the game is to choose the set with more figures.<br>
 * See {@link SingleGameName#QUANTITY_COMPARE},
 *     {@link QuantityCompareRenderer#renderRules}
 */
public class QuantityCompareGame extends ASingleGame {

    /**
     * Number of sets. It bounds both the random majority pick and the accepted button indices
     * 0..1, and matches the two input buttons laid out in QuantityComparePositions.
     */
    public static final int DIFFERENT_FIGURE_SETS_TO_COMPARE = 2;
    /**
     * The static layout uses the square root of this as the grid side, so 25 gives a 5x5 grid with
     * one slot per figure. An odd value lets the split below leave one set ahead.
     */
    public static final int TOTAL_FIGURES_QUANTITY_WITHOUT_MOVING = 25;
    public static final int TOTAL_FIGURES_QUANTITY_WITH_MOVING_MAX = 15;
    /**
     * Resolves to 11, so with moving figures the total is one of 11, 13 or 15.
     */
    public static final int TOTAL_FIGURES_QUANTITY_WITH_MOVING_MIN = TOTAL_FIGURES_QUANTITY_WITH_MOVING_MAX  - 4;
    //////////////////////////////////////////////////////////////////////////////

    private List<Integer> figures;
    /**
     * Either 0 or 1: the set given the extra figure, and the only answer that counts as correct
     * for this round.
     */
    private int majoritySetNumber;

    public QuantityCompareGame(int maxGamesNumber, float timeLeftStartValue)
    {
        this(maxGamesNumber, timeLeftStartValue, false);
    }

    public QuantityCompareGame(int maxGamesNumber, float timeLeftStartValue, boolean withMoving)
    {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.QUANTITY_COMPARE, withMoving);
    }

    //////////////////////////////////////////////////////////////////////////////

    @Override
    protected void initNewGame() {
        figures = new ArrayList<>();
        // Math.random() is in [0, 1), so scaling by 2 and truncating yields 0 or 1.
        majoritySetNumber = (int) (Math.random() * DIFFERENT_FIGURE_SETS_TO_COMPARE);
        int totalFiguresQuantity;
        // There are (15 - 11) / 2 + 1 = 3 steps, so a random index 0..2 doubled and added to 11
        // gives 11, 13 or 15. Each of these is odd, which the per-set split below relies on.
        if (isWithMoving())
        {
            // odd quantity between min and max, so one set always has more figures
            totalFiguresQuantity = (int) (Math.random() * ((TOTAL_FIGURES_QUANTITY_WITH_MOVING_MAX - TOTAL_FIGURES_QUANTITY_WITH_MOVING_MIN) / 2 + 1)) * 2 + TOTAL_FIGURES_QUANTITY_WITH_MOVING_MIN;
        }else
        {
            totalFiguresQuantity = TOTAL_FIGURES_QUANTITY_WITHOUT_MOVING;
        }
        for (int setNumber = 0; setNumber < DIFFERENT_FIGURE_SETS_TO_COMPARE; setNumber++)
        {
            // Integer division floors the odd total, e.g. 25 / 2 = 12. Only the majority set gets
            // the extra figure, giving 13 against 12, or 6 against 5 for a total of 11.
            int figuresInSet = totalFiguresQuantity / DIFFERENT_FIGURE_SETS_TO_COMPARE;
            if (setNumber == majoritySetNumber)
            {
                figuresInSet++;
            }
            figures.addAll(Collections.nCopies(figuresInSet, setNumber));
        }
        // Slot i is drawn at position i, so without shuffling each set would sit in one contiguous
        // block.
        Collections.shuffle(figures);
        Gdx.app.log("QuantityCompareGame", "Init game with majority set number " + majoritySetNumber);
    }

    @Override
    protected boolean onTouchRunning(final int button) {
        boolean result = true;
        // The touch handler reports -999 for touches outside both buttons. That value lands in the
        // else branch and returns false instead of ending the round.
        if (button >= 0 && button < DIFFERENT_FIGURE_SETS_TO_COMPARE)
        {
            goToChoosenState(button == majoritySetNumber);
        }else
        {
            Gdx.app.log("QuantityCompareGame", "Undefined input " + button);
            result = false;
        }
        return result;
    }

    //////////////////////////////////////////////////////////////////////////////

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new QuantityCompareRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return QuantityComparePositions.getInstance();
    }

    ///////////////////////////////////////////////////////////////////////////

    public List<Integer> getFigures() {
        return figures;
    }

    public int getMajoritySetNumber() {
        return majoritySetNumber;
    }
}
