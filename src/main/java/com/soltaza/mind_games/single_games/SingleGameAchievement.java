/*
 * Achievement tiers; the renderer draws each at its own fixed position.
 */
package com.soltaza.mind_games.single_games;

public enum SingleGameAchievement {
    GOLD, SILVER, BRONZE
}
