/*
 * Draws a running order-search round and turns touches into numbers for OrderSearchGame.
 * renderableNumbers is index-aligned with the game's ascending numbersToOrder, so entries below
 * the game's chosen count are the numbers already found; drawing, hit-testing and the hint arrow
 * all skip them. Each round gets freshly shuffled positions: fixed grid cells, or in moving mode
 * coordinates from MovingFigureCoordinates that are copied onto the numbers every frame.
 */
package com.soltaza.mind_games.single_games.order_search;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSearchRenderer extends ASingleRenderer implements ISingleGameTouchHandler
{
    private OrderSearchGame game;
    private List<RenderableNumber> renderableNumbers;
    private List<Vector3> movingCoordinates;
    private MovingFigureCoordinates movingFigureCoordinates;
    /**
     * Counts the rounds built here; it trails the game's counter until a new round is picked up.
     */
    private int gameCounter;

    public OrderSearchRenderer(ASingleGame game)
    {
        super(game);
        this.game = (OrderSearchGame) game;
    }

    @Override
    protected void renderRunning()
    {
        // Rebuilds the numbers on the first frame after the game's counter rises, so a new round's
        // list and positions take effect.
        if (gameCounter < game.getGamesCounter())
        {
            gameCounter++;
            renderableNumbers = initRenderableNumbers();
        }

        if (game.isWithMoving())
        {
            // updates the coordinate objects held in the shuffled movingCoordinates list
            movingFigureCoordinates.getCoordinates(game.getCurrentTime());
            // movingCoordinates was shuffled once per round, so index i ties number i to a random
            // but fixed trajectory for the whole round.
            for (int i = 0; i < movingCoordinates.size(); i++)
            {
                Vector3 actualCoordinate = movingCoordinates.get(i);
                renderableNumbers.get(i).getPosition().set(actualCoordinate.x, actualCoordinate.y);
            }
        }

        // Numbers before the chosen count were already found in order, so only the rest are drawn.
        for (int i = game.getQuantityChoosenNumbers(); i < game.getQuantityNumbersForGame(); i++)
        {
            renderableNumbers.get(i).render();
        }
    }

    private List<RenderableNumber> initRenderableNumbers()
    {
        List<Vector2> numberStartPositions;

        if (game.isWithMoving())
        {
            Vector2 numberSize = OrderSearchPositions.getInstance().numberSize;
            float yTopLimit = SingleGamePositions.getInstance().headerBottomLimitY - numberSize.y / 2;
            movingFigureCoordinates = new MovingFigureCoordinates(
                    game.getQuantityNumbersForGame(),
                    MovingFigureCoordinates.Trajectory.BILLIARDS,
                    0,
                    yTopLimit,
                    numberSize,
                    0.5f);

            // Shuffling a copy gives each number a random trajectory without reordering the list
            // MovingFigureCoordinates returned.
            movingCoordinates = new ArrayList<>(movingFigureCoordinates.getCoordinates(0));
            Collections.shuffle(movingCoordinates);
            numberStartPositions = new ArrayList<>();
            for (Vector3 movingFigureCoordinate : movingCoordinates)
            {
                Vector2 startCoordinate = new Vector2(movingFigureCoordinate.x, movingFigureCoordinate.y);
                numberStartPositions.add(startCoordinate);
            }
        }
        else
        {
            // Copied before shuffling so the singleton's list keeps its grid order for later
            // rounds.
            numberStartPositions = new ArrayList<>(OrderSearchPositions.getInstance().numbersPositions);
            Collections.shuffle(numberStartPositions);
        }


        renderableNumbers = new ArrayList<>();
        for (int i = 0; i < game.getQuantityNumbersForGame(); i++)
        {
            // Number i takes start position i; because the positions were shuffled, the ascending
            // numbers land in random cells.
            int number = game.getNumbersToOrder().get(i);
            Vector2 position = numberStartPositions.get(i);
            RenderableNumber renderableNumber = new RenderableNumber(number, position);
            renderableNumbers.add(renderableNumber);
        }

        return renderableNumbers;
    }

    @Override
    public int calculateInputOnTouch(int x, int y)
    {
        Vector2 numberSize = OrderSearchPositions.getInstance().numberSize;

        // Starts at the chosen count so found numbers can't be hit again; if areas overlap, the
        // first match in list order wins.
        for (int i = game.getQuantityChoosenNumbers(); i < renderableNumbers.size(); i++)
        {
            RenderableNumber renderableNumber = renderableNumbers.get(i);
            if (InputHandler.isAreaTouched(x, y, renderableNumber.getPosition(), numberSize))
            {
                return renderableNumber.getNumber();
            }
        }

        // nothing touched
        return -999;
    }

    @Override
    public void showTrueInput()
    {
        int trueNextNumberInOrder = game.getNextTrueNumberInOrder();

        // Searches only the unfound numbers for the expected one and points the arrow 20 units
        // above its position.
        for (int i = game.getQuantityChoosenNumbers(); i < renderableNumbers.size(); i++)
        {
            if (renderableNumbers.get(i).getNumber() == trueNextNumberInOrder)
            {
                Vector2 position = renderableNumbers.get(i).getPosition();
                showArrowTo(position.x, position.y + 20);
                break;
            }
        }
    }

    @Override
    protected void renderRules(float topDisplayLimit)
    {
        // The sample area is 600 wide, centered, and spans from 3/5 to 4/5 of topDisplayLimit.
        float areaWidth = 600;
        float areaLeftLimitX = GameRenderer.CENTER.x - areaWidth / 2;
        float areaTopLimitY = 4 * topDisplayLimit / 5;
        float areaBottomLimitY = 3 * topDisplayLimit / 5;
        float areaHight = areaTopLimitY - areaBottomLimitY;

        List<Vector2> distributedPositions = get9DistributedPositions(areaLeftLimitX, areaBottomLimitY, areaWidth, areaHight);

        Map<Integer, Vector2> numberToPositionMap = new HashMap<>();
        int i;
        for (i = 0; i < distributedPositions.size(); i++)
        {
            // Keys from i*2 + 3 - i/2 for i = 0..8 are 3, 5, 6, 8, 9, 11, 12, 14, 15: distinct and
            // ascending, so no position is overwritten.
            numberToPositionMap.put(i * 2 + 3 - i / 2, distributedPositions.get(i));
        }
        for (Map.Entry<Integer, Vector2> numberWithPosition : numberToPositionMap.entrySet())
        {
            // HashMap order is arbitrary, but each number is drawn at its own position, so the
            // order does not matter.
            gameRenderer.drawText(numberWithPosition.getKey(), numberWithPosition.getValue(), GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
        }


        List<Integer> allNumbers = new ArrayList<>(numberToPositionMap.keySet());
        // Sorting restores the ascending order the key set lost; the three smallest keys make the
        // hint, e.g. "3-5-6-...".
        Collections.sort(allNumbers);
        String order = "";
        for (i = 0; i < 3; i++)
        {
            order += String.valueOf(allNumbers.get(i)) + "-";
        }
        order += "...";
        gameRenderer.drawTextBigFont(order, Color.RED, GameRenderer.CENTER.x, areaBottomLimitY - topDisplayLimit / 8, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
    }
}
