/*
 * Names seventeen game kinds, one per game package the factory draws its games from, GAME_SET
 * among them.
 */
package com.soltaza.mind_games.single_games;

public enum SingleGameName {
    ARITHMETIC,
    BOUND_FIGURE,
    CALCULATE_FIGURES,
    CATCH_IN_FIELD,
    COLOR_MEMORY,
    COLOR_WORD,
    CONSTELLATION,
    FIGURE_SEARCH,
    GAME_SET,
    LABYRINTH,
    MATCH_ARITHMETIC,
    MISSED_NUMBER,
    ORDER_SEARCH,
    PUZZLE,
    QUANTITY_COMPARE,
    TIMER,
    WEB;
}
