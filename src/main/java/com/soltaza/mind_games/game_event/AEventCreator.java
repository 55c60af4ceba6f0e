package com.soltaza.mind_games.game_event;

import java.util.ArrayList;
import java.util.List;

// Base class for everything that sends game events to its handlers.
public abstract class AEventCreator {

    private final List<IGameEventHandler> eventHandlers = new ArrayList<>();

    public void addEventHandler(IGameEventHandler eventHandler) {
        eventHandlers.add(eventHandler);
    }

    protected void sendEvent(GameEvent gameEvent) {
        for (IGameEventHandler eventHandler : eventHandlers) {
            eventHandler.onEvent(gameEvent);
        }
    }
}
