/*
 * Holds the title and description translations of one single game, keyed by its game name.
 * ApplicationStrings sets its language and returns it for that game.
 */
package com.soltaza.mind_games.helper.app_strings;

import com.soltaza.mind_games.single_games.SingleGameName;
import com.soltaza.mind_games.states.menu_state.AppLanguage;

import java.util.Map;

public class SingleGameStrings extends AMultiLanguageStrings {
    private SingleGameName gameName;
    private Map<AppLanguage, String> title;
    private Map<AppLanguage, String> description;

    /**
     * Leaves every field null, so both getters return empty strings; ApplicationStrings returns
     * one of these when a game has no strings.
     */
    public SingleGameStrings() {
    }

    public SingleGameStrings(SingleGameName gameName, Map<AppLanguage, String> title, Map<AppLanguage, String> description) {
        this.gameName = gameName;
        this.title = title;
        this.description = description;
    }

    /**
     * Resolved on each call with the current language, so after setLanguage the next call returns
     * the new text.
     */
    public String getTitle() {
        return getStringForCurrentLanguage(title);
    }

    public String getDescription() {
        return getStringForCurrentLanguage(description);
    }

    public SingleGameName getGameName() {
        return gameName;
    }

    public void setGameName(SingleGameName gameName) {
        this.gameName = gameName;
    }

    public void setDescription(Map<AppLanguage, String> description) {
        this.description = description;
    }

    public void setTitle(Map<AppLanguage, String> title) {
        this.title = title;
    }
}
