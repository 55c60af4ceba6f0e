/*
 * Computes once, as a lazily created singleton, the cell centers of a square grid of numbers below
 * the header, sized for the 25-number round. The renderer copies and shuffles these positions for
 * rounds without movement.
 */
package com.soltaza.mind_games.single_games.order_search;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchPositions
{
    private static OrderSearchPositions orderSearchPositionsSingleton;
    public List<Vector2> numbersPositions;
    public Vector2 numberSize;


    public static OrderSearchPositions getInstance()
    {
        if (orderSearchPositionsSingleton == null)
        {
            orderSearchPositionsSingleton = new OrderSearchPositions();
        }
        return orderSearchPositionsSingleton;
    }


    private OrderSearchPositions()
    {
        int yTopLimit = SingleGamePositions.getInstance().headerBottomLimitY;

        // 16 - номеров для 4х4, 9 - для 3х3, 25 - для 5х5
        int quantityOfNumbers = OrderSearchGame.QUANTITY_NUMBERS_FOR_GAME_WITHOUT_MOVING;
        int tableSizeNxN = (int) Math.sqrt(quantityOfNumbers);

        // Cells are square and fit the smaller of screen width and header bottom: with 25 numbers
        // the grid is 5x5, so each side is that minimum divided by 5.
        int numberSideSize = Math.min(GameRenderer.WIDTH, yTopLimit) / tableSizeNxN; //размер стороны номера
        numberSize = new Vector2(numberSideSize,numberSideSize);

        //найдем позицию центра таблицы
        Vector2 tableCenter = new Vector2(GameRenderer.CENTER.x, yTopLimit / 2);

        //найдем позицию верхнего левого номера
        Vector2 leftTopNumberPosition = tableCenter.add(-tableSizeNxN / 2 * numberSize.x, tableSizeNxN / 2 * numberSize.y);

        //задаем для каждого номера позицию
        numbersPositions = new ArrayList<>();
        // Integer division 5/2 = 2 puts the top-left cell two cells left of and above the table
        // center.
        for (int i = 0; i < OrderSearchGame.QUANTITY_NUMBERS_FOR_GAME_WITHOUT_MOVING; i++)
        {
            // Row-major fill going down and right: i = 7 lands in row 1, column 2, one row below
            // the top and in the middle column.
            int line = i / tableSizeNxN;
            int column = i % tableSizeNxN;
            // cpy keeps the shared top-left vector unchanged, since add mutates in place.
            Vector2 figurePosition = leftTopNumberPosition.cpy().add(column * numberSize.x, -line * numberSize.y);
            numbersPositions.add(figurePosition);
        }
    }
}
