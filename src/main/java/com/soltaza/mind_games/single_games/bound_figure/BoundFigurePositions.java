/*
 * Computes the screen layout of the bound-figure game and answers which input cell a touch falls
 * in. One lazily created instance holds a 3 by 3 grid of cell centres keyed by figure index, the
 * cell and figure sizes, and the centre of the area above the grid where bound figures are shown.
 */
package com.soltaza.mind_games.single_games.bound_figure;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoundFigurePositions implements ISingleGameTouchHandler {
    private static BoundFigurePositions boundFigurePositionsSingleton;

    /**
     * Field initializers run before the constructor body, so both sizes are ready when the grid is
     * built; the texture lookup happens at the first getInstance call.
     */
    public Vector2 figureBackgroundSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_ENTER_BUTTON).getDisplaySize();
    public Vector2 figureInputSize = figureBackgroundSize.cpy().scl(0.8f);
    public Map<Integer, Vector2> figureInputPoss;
    public Vector2 boundFigurePos;

    public static BoundFigurePositions getInstance() {
        if (boundFigurePositionsSingleton == null) {
            boundFigurePositionsSingleton = new BoundFigurePositions();
        }
        return boundFigurePositionsSingleton;
    }

    private BoundFigurePositions() {
        List<Float> inputLinesYpos = Arrays.asList(figureBackgroundSize.y / 2, figureBackgroundSize.y / 2 + figureBackgroundSize.y, figureBackgroundSize.y / 2 + 2 * figureBackgroundSize.y);
        List<Integer> inputColumnsXpos = Arrays.asList(250, (int) GameRenderer.CENTER.x, 750);
        figureInputPoss = new HashMap<>();
        for (int i = 0; i < BoundFigureGame.NUMBER_INPUT_FIGURES; i++) {
            // Index i maps to column i % 3 and row i / 3, both lists holding three entries; for
            // example index 5 gets x 750 and y 1.5 cell heights.
            float x = inputColumnsXpos.get(i % inputColumnsXpos.size());
            float y = inputLinesYpos.get(i / inputLinesYpos.size());
            figureInputPoss.put(i, new Vector2(x, y));
        }
        // The midpoint between the top edge of the top row, three cell heights up, and the
        // header's lower limit.
        float betweenInputAndTimeField = (inputLinesYpos.get(2) + figureBackgroundSize.y / 2 + SingleGamePositions.getInstance().headerBottomLimitY) / 2;
        boundFigurePos = new Vector2(GameRenderer.CENTER.x, betweenInputAndTimeField);
    }

    @Override
    public int calculateInputOnTouch(int touchX, int touchY) {
        // The first cell whose area contains the touch decides the result; if no cell does, a
        // value outside 0 to 8 is returned.
        for (Map.Entry<Integer, Vector2> entry : figureInputPoss.entrySet()) {
            if (InputHandler.isAreaTouched(touchX, touchY, entry.getValue(), figureBackgroundSize)) {
                return entry.getKey();
            }
        }
        // no figure was touched
        return -999;
    }
}
