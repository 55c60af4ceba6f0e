/*
 * Lazily builds one shared layout for the comparison game and maps touches to its two answer
 * buttons. The constructor takes the button size from the input texture and places the buttons at
 * the bottom edge. It then lays out a square grid of figure centres halfway between the buttons
 * and the header. The renderer reads these public fields directly. calculateInputOnTouch returns
 * the index of the touched button, which QuantityCompareGame compares with its majority set.
 */
package com.soltaza.mind_games.single_games.quantity_compare;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link ISingleGameTouchHandler} implementation for {@link QuantityCompareGame}
 *
 */
public class QuantityComparePositions implements ISingleGameTouchHandler {

    private static QuantityComparePositions quantityComparePositionsSingelton;
    public Vector2 inputSize;
    public List<Vector2> inputPoss;
    public Vector2 figureSize;
    public List<Vector2> figurePoss;
    ////////////////////////////////////////////////////////////////////

    public static QuantityComparePositions getInstance() {
        if (quantityComparePositionsSingelton == null) {
            quantityComparePositionsSingelton = new QuantityComparePositions();
        }
        return quantityComparePositionsSingelton;
    }

    private QuantityComparePositions() {
        inputSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.QUANTITY_COMPARE_GAME_INPUT_FIELD).getDisplaySize();
        // Button centres sit at half their height, so their bottom edges touch y = 0.
        inputPoss = Arrays.asList(new Vector2(250.0f, inputSize.y / 2),
                new Vector2(750.0f, inputSize.y / 2));
        // Midpoint between the buttons' top edge and the header's bottom limit; the figure grid is
        // centred there.
        float betweenInputAndTimeField = (inputPoss.get(0).y + inputSize.y/2 + SingleGamePositions.getInstance().headerBottomLimitY) /2;
        Vector2 tableCenter = new Vector2(GameRenderer.CENTER.x, betweenInputAndTimeField);
        // sqrt(25) = 5, so the grid is 5 by 5 and each figure is a square one fifth of the screen
        // width wide.
        int figuresTableSizeNxN = (int)Math.sqrt(QuantityCompareGame.TOTAL_FIGURES_QUANTITY_WITHOUT_MOVING);
        int figureSideLength = GameRenderer.WIDTH / figuresTableSizeNxN;
        figureSize = new Vector2(figureSideLength, figureSideLength);
        // -5 / 2 truncates to -2, so the top-left centre is two cells left and two cells up from
        // the table centre, which centres the odd-sized grid. Vector2.add changes tableCenter
        // itself and returns it.
        Vector2 line0Column0Pos = tableCenter.add( - figuresTableSizeNxN / 2 * figureSize.x, + figuresTableSizeNxN / 2* figureSize.y);
        figurePoss = new ArrayList<Vector2>();
        for (int i = 0; i < QuantityCompareGame.TOTAL_FIGURES_QUANTITY_WITHOUT_MOVING; i ++)
        {
            int line = i/ figuresTableSizeNxN;
            int column = i% figuresTableSizeNxN;
            Vector2 figurePosition = line0Column0Pos.cpy().add(column * figureSize.x, - line * figureSize.y);
            figurePoss.add(figurePosition);

        }

    }

    @Override
    public int calculateInputOnTouch(int x, int y) {
        for (int i = 0; i < inputPoss.size(); i++)
        {
            if (InputHandler.isAreaTouched(x, y, inputPoss.get(i), inputSize))
            {
                return i;
            }
        }
        // No button was hit; the game rejects any value outside 0..1.
        return -999;
    }
}
