/*
 * Touch handler for single games whose calculateInputOnTouch maps a screen touch to an int code.
 */
package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.states.ITouchHandler;

public interface ISingleGameTouchHandler extends ITouchHandler {
    @Override
    int calculateInputOnTouch(int screenX, int screenY);
}
