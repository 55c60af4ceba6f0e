/*
 * Lays out a row of four answer buttons along the bottom of the screen and maps a touch on them to
 * a star count. The layout is computed once, in the private constructor of a lazily created shared
 * instance, and both ConstellationGame and ConstellationRenderer read the same positions and size
 * from it.
 */
package com.soltaza.mind_games.single_games.constellation;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class ConstellationPositions implements ISingleGameTouchHandler {

    //-------------- inputs
    public List<Vector2> inputPoss;
    public Vector2 inputBackgroundSize;

    private ConstellationPositions() {
        // calculate input poss
        int quantityInputVariants = 4;
        float maxInputContainerWidth = GameRenderer.WIDTH;

        inputBackgroundSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON).getDisplaySize();
        // Shrinks the button so four fit across GameRenderer.WIDTH but never enlarges it; for
        // example a width of 480 and a 150-wide button give min(1, 120 / 150) = 0.8.
        float inputDisplaySizeScale = Math.min(1f,  maxInputContainerWidth / quantityInputVariants / inputBackgroundSize.x);
        inputBackgroundSize = inputBackgroundSize.scl(inputDisplaySizeScale);
        inputPoss = new ArrayList<Vector2>();

        // Centers sit half a button from the bottom and from the left, so the buttons touch each
        // other and the screen bottom; with 120-wide buttons the x centers are 60, 180, 300 and
        // 420.
        float inputPosY = inputBackgroundSize.y / 2;
        for (int i = 0; i < quantityInputVariants; i++) {
            float inputPosX = (0.5f + i) * inputBackgroundSize.x;
            inputPoss.add(new Vector2(inputPosX, inputPosY));
        }
    }

    private static ConstellationPositions constellationPositionsSingleton;
    public static ConstellationPositions getInstance() {
        if(constellationPositionsSingleton == null) {
            constellationPositionsSingleton = new ConstellationPositions();
        }
        return constellationPositionsSingleton;
    }

    @Override
    public int calculateInputOnTouch(int x, int y) {
        for (int i = 0; i < inputPoss.size(); i++) {
            if (InputHandler.isAreaTouched(x, y, inputPoss.get(i), inputBackgroundSize)) {
                // Button index 0..3 becomes the answer 6..9, the same numbers drawInputChoose
                // labels the buttons with.
                return i + ConstellationGame.MIN_STARS;
            }
        }

        return -999;
    }
}
