package com.soltaza.mind_games.states.menu_state;

/**
 * Available application languages
 */
public enum AppLanguage {
    /**
     * Declaration order is the cycle order used by MenuHandler.changeLanguage.
     */
    ENG,
    GER,
    RUS,
}
