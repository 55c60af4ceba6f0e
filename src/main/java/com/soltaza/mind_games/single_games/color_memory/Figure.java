/*
 * Holds one figure's color and screen state, both set from outside; each frame the renderer reads
 * them to choose the texture and position for this slot.
 */
package com.soltaza.mind_games.single_games.color_memory;

public class Figure {
    public enum ScreenState {REMEMBERING, REMEMBERED, CHOOSING, CHOSEN}

    private ColorMemoryGame.FigureColor figureColor;
    private ScreenState screenState;

    public ColorMemoryGame.FigureColor getFigureColor() {
        return figureColor;
    }

    public void setFigureColor(ColorMemoryGame.FigureColor figureColor) {
        this.figureColor = figureColor;
    }

    public void setScreenState(ScreenState screenState) {
        this.screenState = screenState;
    }

    public ScreenState getScreenState() {
        return screenState;
    }
}
