/*
 * Draws the keypad and the result field for the arithmetic game at the positions and key codes
 * held in ArithmeticPositions, using the shared GameRenderer.
 */
package com.soltaza.mind_games.single_games.arithmetic;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.badlogic.gdx.math.Vector2;

public class KeyboardRenderer {

    private ArithmeticPositions arithmeticPositions;
    private GameRenderer gameRenderer;

    public KeyboardRenderer() {
        this.arithmeticPositions = ArithmeticPositions.getInstance();
        this.gameRenderer = GameRenderer.getGameRenderer();
    }

    public void drawKeyboard() {
        for (int keyboardButton : arithmeticPositions.keyboardButtonsPos.keySet()) {
            TextureRegionName buttonNameToDraw;
            // -1 means the key gets no number label. Codes 10 and 11 use the delete and enter
            // textures, and every other code uses the number button with its value on top.
            int buttonValueToDraw = -1;
            switch (keyboardButton) {
                case 10:
                    buttonNameToDraw = TextureRegionName.ARITHMETIC_GAME_DELETE_BUTTON;
                    break;
                case 11:
                    buttonNameToDraw = TextureRegionName.ARITHMETIC_GAME_ENTER_BUTTON;
                    break;
                default:
                    buttonNameToDraw = TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON;
                    buttonValueToDraw = keyboardButton;
            }
            Vector2 buttonPosition = arithmeticPositions.keyboardButtonsPos.get(keyboardButton);
            gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(buttonNameToDraw), buttonPosition);
            if (buttonValueToDraw != -1) {
                drawTextCenter(buttonValueToDraw, buttonPosition);
            }
        }
    }

    public void drawInput(int result) {
        gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_RESULT_FIELD), arithmeticPositions.resultFieldPos);
        // A value of 0 draws no text, so the field stays empty both before input and after typing
        // only zeros.
        if(result != 0) {
            drawTextCenter(result, arithmeticPositions.resultFieldPos);
        }
    }

    /**
     * Takes an Object so that integer labels and values can go straight to the text call.
     */
    private void drawTextCenter(Object text, Vector2 position) {
        gameRenderer.drawTextCenterBigFont(text, position.x, position.y);

    }
}
