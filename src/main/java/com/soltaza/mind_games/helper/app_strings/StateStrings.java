/*
 * Holds the title and description translations of one game state. ApplicationStrings finds it by
 * state and keeps its language in step.
 */
package com.soltaza.mind_games.helper.app_strings;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.states.menu_state.AppLanguage;

import java.util.Map;

public class StateStrings extends AMultiLanguageStrings {
    private GameManager.State gameState;
    private Map<AppLanguage, String> title;
    private Map<AppLanguage, String> description;

    /**
     * Gives empty title and description, used as the fallback for unknown states.
     */
    public StateStrings() {
    }

    public StateStrings(GameManager.State gameState, Map<AppLanguage, String> title, Map<AppLanguage, String> description) {
        this.gameState = gameState;
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return getStringForCurrentLanguage(title);
    }

    public String getDescription() {
        return getStringForCurrentLanguage(description);
    }

    public GameManager.State getGameState() {
        return gameState;
    }
}
