/*
 * Listener for GameEvent values; SoundController implements it to play sounds.
 */
package com.soltaza.mind_games.game_event;

public interface IGameEventHandler {
    void onEvent(GameEvent gameEvent);
}
