/*
 * Callback that receives the screen position where a touch ends in a single game.
 */
package com.soltaza.mind_games.single_games;

public interface ISingleGameTouchUpHandler {
    void onTouchUp(int x, int y);
}
