/*
 * Events sent to IGameEventHandler listeners; SoundController plays sounds for three of them.
 */
package com.soltaza.mind_games.game_event;

public enum GameEvent {
    GAME_SCREEN_CHANGED,
    SINGLE_GAME_WON,
    SINGLE_GAME_LOSE,
    SINGLE_GAME_CLOSED,
    RATING_UPDATE_SUCCESSFUL
}
