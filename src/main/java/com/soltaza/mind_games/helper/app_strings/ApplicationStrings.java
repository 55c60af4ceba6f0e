package com.soltaza.mind_games.helper.app_strings;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.soltaza.mind_games.states.menu_state.AppLanguage;
import com.badlogic.gdx.Gdx;

import java.util.List;
import java.util.Map;

public class ApplicationStrings extends AMultiLanguageStrings {
    /**
     * Translations of the game name, read in this object's own language.
     */
    private Map<AppLanguage, String> gameName;
    private List<StateStrings> stateStrings;
    private List<SingleGameStrings> singleGameStrings;

    /**
     * Both lists must be set before this is called, because each is iterated without a null check.
     */
    @Override
    public void setLanguage(AppLanguage appLanguage) {
        super.setLanguage(appLanguage);
        for (StateStrings stateStrings : stateStrings) {
            stateStrings.setLanguage(appLanguage);
        }
        for (SingleGameStrings singleGameStrings : singleGameStrings) {
            singleGameStrings.setLanguage(appLanguage);
        }
    }

    /**
     * @return Strings for game state or an empty instance if not exists
     */
    public StateStrings getStateStrings(GameManager.State state) {
        // Linear search, so when two entries share a state the earlier one wins.
        for (StateStrings stateStrings : this.stateStrings) {
            if (stateStrings.getGameState().equals(state)) {
                return stateStrings;
            }
        }
        Gdx.app.log("ApplicationStrings", "Strings for state '" + state + "' are not set. Use empty instead.");
        // The new instance has no language or maps, so its title and description are empty
        // strings.
        return new StateStrings();
    }

    /**
     * @return Strings for game or an empty instance if not exists
     */
    public SingleGameStrings getSingleGameStrings(SingleGameName gameName) {
        // Like getStateStrings, this returns the first entry that matches and needs the list to be
        // set.
        for (SingleGameStrings gameStrings : singleGameStrings) {
            if (gameStrings.getGameName().equals(gameName)) {
                return gameStrings;
            }
        }
        Gdx.app.log("ApplicationStrings", "Strings for game '" + gameName + "' are not set. Use empty instead.");
        return new SingleGameStrings();
    }

    public String getGameName() {
        return getStringForCurrentLanguage(gameName);
    }

    public void setStateStrings(List<StateStrings> stateStrings) {
        this.stateStrings = stateStrings;
    }

    public void setGameName(Map<AppLanguage, String> gameName) {
        this.gameName = gameName;
    }

    public void setSingleGameStrings(List<SingleGameStrings> singleGameStrings) {
        this.singleGameStrings = singleGameStrings;
    }

    /**
     * Null until setLanguage has been called.
     */
    public AppLanguage getCurrentLanguage() {
        return language;
    }
}
