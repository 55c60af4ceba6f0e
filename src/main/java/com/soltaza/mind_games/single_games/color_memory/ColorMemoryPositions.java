/*
 * Lazily builds, once, the screen layout for the colour memory game from atlas sizes, and maps
 * touches to input slots. The input field is centred horizontally at the bottom and split into
 * QUANTITY_FIGURES equal slots. The x centre of slot i is shared by the input, choosing and
 * remembered positions of figure i. calculateInputOnTouch returns the slot index a touch falls in,
 * or -999 when it misses them all.
 */
package com.soltaza.mind_games.single_games.color_memory;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

/**
 * This class holds the positions and sizes of all figures.
 * It is designed as Singleton. Access only by {@link #getInstance()}
 */
public class ColorMemoryPositions implements ISingleGameTouchHandler {

    private static ColorMemoryPositions colorMemoryPositionsSingleton;

    public Vector2 inputFieldSize;
    public Vector2 inputFieldPos;
    public Map<Integer, Vector2> inputFigurePoss;
    public Map<Integer, Vector2> rememberedFigurePoss;
    public Map<Integer, Vector2> choosingFigurePoss;
    public Vector2 inputFigureSize;
    public Vector2 rememberedFigureSize;
    private Vector2 inputFigureSizeForInputCheck;

    public static ColorMemoryPositions getInstance() {
        if (colorMemoryPositionsSingleton == null) {
            colorMemoryPositionsSingleton = new ColorMemoryPositions();
        }
        return colorMemoryPositionsSingleton;
    }

    private ColorMemoryPositions() {
        inputFieldSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_MEMORY_GAME_INPUT_FIELD).getDisplaySize();
        // Setting y to half the field's height puts its bottom edge at y = 0, since it is placed
        // by its centre.
        inputFieldPos = new Vector2(GameRenderer.CENTER.x, inputFieldSize.y / 2f);
        float widthPlaceForFigure = inputFieldSize.x / ColorMemoryGame.QUANTITY_FIGURES;
        float inputFieldXStartPos = inputFieldPos.x - (inputFieldSize.x / 2f);

        rememberedFigureSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_MEMORY_GAME_SET_0_FIGURE_0).getDisplaySize();
        inputFigurePoss = new HashMap<>();
        rememberedFigurePoss = new HashMap<>();
        choosingFigurePoss = new HashMap<>();
        for (int i = 0; i < ColorMemoryGame.QUANTITY_FIGURES; i++) {
            // Slot centre: for a 500-wide field, each slot is 100, and slot 2 gets 200 + (centreX
            // − 250) + 50 = centreX.
            float xCenterOfPlaceForFigure = (i * widthPlaceForFigure) + inputFieldXStartPos + (widthPlaceForFigure / 2f);
            inputFigurePoss.put(i, new Vector2(xCenterOfPlaceForFigure, inputFieldPos.y));
            choosingFigurePoss.put(i, new Vector2(xCenterOfPlaceForFigure, GameRenderer.CENTER.y));
            // Raised by half a figure height above the screen centre.
            rememberedFigurePoss.put(i, new Vector2(xCenterOfPlaceForFigure, GameRenderer.CENTER.y + (rememberedFigureSize.y / 2f)));
        }

        inputFigureSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_MEMORY_GAME_INPUT_0).getDisplaySize();
        // Scales the input figure, keeping its aspect ratio, so its width equals one slot; it is
        // then enlarged by 7.5 % so neighbours overlap slightly.
        float scale = widthPlaceForFigure / inputFigureSize.x;
        inputFigureSize = inputFigureSize.scl(scale);
        // Small bit bigger.
        inputFigureSize = inputFigureSize.scl(1.075f);

        // Hit areas use the plain slot width and full field height, not the enlarged drawn size,
        // so neighbouring hit areas do not overlap.
        inputFigureSizeForInputCheck = new Vector2(widthPlaceForFigure, inputFieldSize.y);
    }

    @Override
    public int calculateInputOnTouch(int x, int y) {

        for (Map.Entry<Integer, Vector2> inputFigurePosition : inputFigurePoss.entrySet()) {
            if (InputHandler.isAreaTouched(x, y, inputFigurePosition.getValue(), inputFigureSizeForInputCheck)) {
                return inputFigurePosition.getKey();
            }
        }

        // Out of range for any slot, so ColorMemoryGame treats it as undefined input.
        return -999;
    }

}
