/*
 * Runs one round of a game where numbers must be touched in ascending order. initNewGame draws a
 * strictly increasing list of numbers between 1 and 99. onTouchRunning checks each touched number
 * against the next entry of that list. quantityChosenNumbers is the shared cursor: the renderer
 * skips entries below it when drawing and hit-testing, and getNextTrueNumberInOrder reads the
 * entry at it.
 */
package com.soltaza.mind_games.single_games.order_search;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchGame extends ASingleGame
{
    /**
     * Public because OrderSearchPositions sizes its square grid from it; 25 gives a 5x5 table.
     */
    public static final int QUANTITY_NUMBERS_FOR_GAME_WITHOUT_MOVING = 25;
    private static final int QUANTITY_NUMBERS_FOR_GAME_WITH_MOVING = 15;
    private static final int MIN_NUMBER = 1;
    private static final int MAX_NUMBER = 99;
    private List<Integer> numbersToOrder;
    private int quantityChosenNumbers;
    private OrderSearchRenderer renderer;

    public OrderSearchGame(int gamesNumber, float timeLimit)
    {
        this(gamesNumber, timeLimit, false);
    }

    public OrderSearchGame(int gamesNumber, float timeLimit, boolean withMoving)
    {
        super(gamesNumber, timeLimit, SingleGameName.ORDER_SEARCH, withMoving);
    }

    @Override
    protected void initNewGame()
    {
        quantityChosenNumbers = 0;
        numbersToOrder = new ArrayList<>();

        int randomMinNumber = 0;
        int randomMaxNumber;

        for (int quantityRemainsToDefine = getQuantityNumbersForGame(); quantityRemainsToDefine > 0; quantityRemainsToDefine--)
        {
            // Caps the current number at an even share of the room left up to 99, so later numbers
            // still fit. Example: with 25 left and last value 0, the cap is 99/25 = 3; if 3 is
            // drawn, the next cap is 96/24 + 3 = 7.
            randomMaxNumber = ( (MAX_NUMBER - randomMinNumber) / quantityRemainsToDefine ) + randomMinNumber;
            // Picks uniformly in lastValue+1..cap, so the list strictly increases; the room left
            // below 99 never drops under the count still to draw, and the last pick has cap 99.
            randomMinNumber = (int) (Math.random() * (randomMaxNumber - randomMinNumber)) + randomMinNumber + 1;
            numbersToOrder.add(randomMinNumber);
        }

        Gdx.app.log("OrderSearchGame", "Init game with numbers " + numbersToOrder);
    }

    @Override
    protected boolean onTouchRunning(int input)
    {
        // Catches the -999 the renderer returns when nothing was hit; false leaves the round
        // unchanged.
        if (input < MIN_NUMBER || input > MAX_NUMBER)
        {
            Gdx.app.log("OrderSearchGame", "wrong input " + input );
            return false;
        }
        else
        {
            int trueNextNumberInOrder = getNextTrueNumberInOrder();
            if (trueNextNumberInOrder != input)
            {
                goToChoosenState(false);
            }
            else
            {
                quantityChosenNumbers++;
                if (quantityChosenNumbers == getQuantityNumbersForGame())
                {
                    goToChoosenState(true);
                }
            }
            return true;
        }
    }

    @Override
    protected ASingleRenderer getSingleRenderer()
    {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning()
    {
        return getRenderer();
    }

    /**
     * One instance, made on first request, serves as both renderer and touch handler, so drawing
     * and hit-testing share the same number positions.
     */
    private OrderSearchRenderer getRenderer()
    {
        if (renderer == null)
        {
            renderer = new OrderSearchRenderer(this);
        }
        return renderer;
    }

    public int getNextTrueNumberInOrder()
    {
        return numbersToOrder.get(quantityChosenNumbers);
    }

    public List<Integer> getNumbersToOrder()
    {
        return numbersToOrder;
    }

    public int getQuantityChoosenNumbers()
    {
        return quantityChosenNumbers;
    }

    public int getQuantityNumbersForGame()
    {
        return isWithMoving() ? QUANTITY_NUMBERS_FOR_GAME_WITH_MOVING : QUANTITY_NUMBERS_FOR_GAME_WITHOUT_MOVING;
    }
}
