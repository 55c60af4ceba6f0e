/*
 * Lazily builds a single layout for the timer game and maps touches to its one input field.
 * Positions stack up from the bottom: first the input field, then the countdown text halfway
 * between the field and the header, then the result text halfway between the field and the
 * countdown. calculateInputOnTouch returns 11 for the field, the code TimerGame's touch handler
 * expects, and -999 otherwise.
 */
package com.soltaza.mind_games.single_games.timer;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

/**
 * {@link ISingleGameTouchHandler} implementation for {@link TimerGame}
 *
 */
public class TimerPositions implements ISingleGameTouchHandler {

    private static TimerPositions timerPositionsSingleton;

    public Vector2 inputSize;
    public Vector2 inputPos;
    public Vector2 timePos;
    public Vector2 resultTimePos;
    ////////////////////////////////////////////////////////////////////
    public static TimerPositions getInstance() {
        if (timerPositionsSingleton == null) {
            timerPositionsSingleton = new TimerPositions();
        }
        return timerPositionsSingleton;
    }

    private TimerPositions() {
        inputSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.TIMER_GAME_INPUT_FIELD).getDisplaySize();
        // The centre sits at one full height, so the field's bottom edge is half its height above
        // the screen bottom.
        inputPos = new Vector2(GameRenderer.CENTER.x, inputSize.y);
        float betweenInputAndTimeField = (inputPos.y + inputSize.y/2 + SingleGamePositions.getInstance().headerBottomLimitY) /2;
        timePos = new Vector2(GameRenderer.CENTER.x, betweenInputAndTimeField);
        // Midpoint between the field's top edge and the countdown text.
        float betweenTimerAndInputPositionY = (inputPos.y + inputSize.y/2 + timePos.y)/2;
        resultTimePos = new Vector2(GameRenderer.CENTER.x, betweenTimerAndInputPositionY);
    }

    @Override
    public int calculateInputOnTouch(int x, int y) {
        if (InputHandler.isAreaTouched(x, y, inputPos, inputSize))
        {
            return 11;
        }
        return -999;
    }

}
