package com.soltaza.mind_games.states;

// Maps a touch on the game screen to an input id.
public interface ITouchHandler {

    /**
     * Coordinates are in game-screen units. AStateHandler returns -999 when no input is
     * recognised.
     */
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition);
}
