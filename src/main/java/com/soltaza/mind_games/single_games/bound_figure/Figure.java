/*
 * Holds two flags for one input cell: whether it is a bound figure of the round and whether the
 * player has pressed it.
 */
package com.soltaza.mind_games.single_games.bound_figure;

public class Figure {
    private boolean isPressed;
    private boolean isUsed;

    public boolean isPressed() {
        return isPressed;
    }

    public void setIsPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }
}
