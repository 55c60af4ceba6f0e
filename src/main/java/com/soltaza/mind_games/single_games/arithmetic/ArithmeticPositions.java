/*
 * Lays out a 4x3 on-screen keypad in the lower-left corner, the result field above it, and the
 * formula midway between the result field and the header bottom taken from SingleGamePositions. It
 * also maps a touch point back to a key code for ArithmeticGame.
 */
package com.soltaza.mind_games.single_games.arithmetic;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

public class ArithmeticPositions implements ISingleGameTouchHandler {

    private static ArithmeticPositions arithmeticPositionsSingleton;

    private Vector2 keyboardButtonSize;
    public Map<Integer, Vector2> keyboardButtonsPos;

    public Vector2 resultFieldPos;
    public Vector2 resultFieldSize;

    public float betweenResultAndTimeFieldY;
    public Vector2 formulaPos;

    public Vector2 trueInputAtLoserStatePosition;

    public static ArithmeticPositions getInstance() {
        if (arithmeticPositionsSingleton == null) {
            arithmeticPositionsSingleton = new ArithmeticPositions();
        }
        return arithmeticPositionsSingleton;
    }

    private ArithmeticPositions() {
        // Every key is given the enter button's size, and keys are placed edge-to-edge in a grid
        // starting at the origin.
        keyboardButtonSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_ENTER_BUTTON).getDisplaySize();

        float keyboardLine0Y = keyboardButtonSize.y / 2.0f + 2 * keyboardButtonSize.y;
        float keyboardLine1Y = keyboardButtonSize.y / 2.0f + keyboardButtonSize.y;
        float keyboardLine2Y = keyboardButtonSize.y / 2.0f;

        float keyboardColumn0X = keyboardButtonSize.x / 2.0f;
        float keyboardColumn1X = keyboardButtonSize.x / 2.0f + keyboardButtonSize.x;
        float keyboardColumn2X = keyboardButtonSize.x / 2.0f + 2 * keyboardButtonSize.x;
        float keyboardColumn3X = keyboardButtonSize.x / 2.0f + 3 * keyboardButtonSize.x;

        keyboardButtonsPos = new HashMap<Integer, Vector2>();

        keyboardButtonsPos.put(1, new Vector2(keyboardColumn0X, keyboardLine0Y));
        keyboardButtonsPos.put(2, new Vector2(keyboardColumn1X, keyboardLine0Y));
        keyboardButtonsPos.put(3, new Vector2(keyboardColumn2X, keyboardLine0Y));
        keyboardButtonsPos.put(11, new Vector2(keyboardColumn3X, keyboardLine0Y));

        keyboardButtonsPos.put(4, new Vector2(keyboardColumn0X, keyboardLine1Y));
        keyboardButtonsPos.put(5, new Vector2(keyboardColumn1X, keyboardLine1Y));
        keyboardButtonsPos.put(6, new Vector2(keyboardColumn2X, keyboardLine1Y));
        keyboardButtonsPos.put(10, new Vector2(keyboardColumn3X, keyboardLine1Y));

        keyboardButtonsPos.put(7, new Vector2(keyboardColumn0X, keyboardLine2Y));
        keyboardButtonsPos.put(8, new Vector2(keyboardColumn1X, keyboardLine2Y));
        keyboardButtonsPos.put(9, new Vector2(keyboardColumn2X, keyboardLine2Y));
        keyboardButtonsPos.put(0, new Vector2(keyboardColumn3X, keyboardLine2Y));

        resultFieldPos = new Vector2(GameRenderer.CENTER.x, keyboardButtonSize.y + keyboardLine0Y);
        resultFieldSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_RESULT_FIELD).getDisplaySize();


        // This is the midpoint between the result field's top edge and headerBottomLimitY, and the
        // formula is drawn there.
        betweenResultAndTimeFieldY = (resultFieldPos.y + resultFieldSize.y / 2.0f + SingleGamePositions.getInstance().headerBottomLimitY) / 2.0f;
        formulaPos = new Vector2(GameRenderer.CENTER.x, betweenResultAndTimeFieldY);


        // The correct answer is shown 40 units above the result field's top edge.
        trueInputAtLoserStatePosition = new Vector2(resultFieldPos.x, resultFieldPos.y + resultFieldSize.y/2.0f + 40);
    }

    @Override
    public int calculateInputOnTouch(int x, int y) {
        // Returns the code of the first key whose area contains the touch.
        for (Map.Entry<Integer, Vector2> entry : keyboardButtonsPos.entrySet()) {
            if (InputHandler.isAreaTouched(x, y, entry.getValue(), keyboardButtonSize)) {
                return entry.getKey();
            }
        }

        // -999 matches none of the codes, so onTouchRunning rejects it.
        return -999;
    }
}
