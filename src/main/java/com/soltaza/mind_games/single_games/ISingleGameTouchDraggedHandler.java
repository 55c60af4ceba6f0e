/*
 * Callback that receives the screen coordinates of a drag during a single game.
 */
package com.soltaza.mind_games.single_games;

public interface ISingleGameTouchDraggedHandler {
    void onTouchDragged(int screenX, int screenY);
}
