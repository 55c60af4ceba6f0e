/*
 * Shared keys and limits for the rating feature. They cover the database connection and table
 * columns, the preference keys used to cache the top list and the current player's data, and table
 * sizes such as ten shown players, five specially marked top places and a fifteen-character name
 * cap.
 */
package com.soltaza.mind_games.states.rating_state;

public interface RatingConstants {

    /**
     * JDBC connection string for the jTDS SQL Server driver named below.
     */
    String CONNECTION_URL = "jdbc:jtds:sqlserver://scoredb.example:1433//ScoreDatabase;user" +
            "=DB_USER_PLACEHOLDER;password=DB_PASSWORD_PLACEHOLDER;encrypt=true;loginTimeout=20;";
    String SQL_DRIVER_NAME = "net.sourceforge.jtds.jdbc.Driver";

    String ID_COLUMN = "ID";
    String NAME_COLUMN = "NAME";
    String TIME_COLUMN = "TIME";

    String QUANTITY_OPENED_LEVELS = "QUANTITY_OPENED_LEVELS";

    int NUMBER_BEST_PLAYERS_TO_SHOW = 10;
    /**
     * The cached top-list keys are used with the row index 0 to 9 appended, for example
     * "bestIdAtIndex3".
     */
    String BEST_ID_AT_INDEX = "bestIdAtIndex";
    String BEST_NAME_AT_INDEX = "bestNameAtIndex";
    String BEST_TIME_AT_INDEX = "bestTimeAtIndex";
    String QUANTITY_GAMES_PLAYED_AT_INDEX = "quantityGamesPlayedAtIndex_";

    String CURRENT_PLAYER_NAME_KEY = "currentPlayerName";
    String CURRENT_PLAYER_ID_KEY = "currentPlayerId";

    String LAST_UPDATE_KEY = "lastUpdate";

    int MAX_NAME_LENGTH = 15;

    String NUMBER_UPDATED_RATING_TIMES = "numberUpdatedRating";

    String IS_NEW_INFO_FOR_DB = "isNewInfoForDatabase";

    String TABLE_NAME = "BEST_PLAYERS";

    String CURRENT_PLAYER_POSITION_KEY = "currentPlayerPosition";
    /**
     * Fallback position when the current player is not in the cached top list and no position has
     * been stored.
     */
    int MAX_WORST_POSITION = 999;

    /**
     * The first five places are drawn with their own numbered textures instead of the plain
     * circle.
     */
    int NUMBER_FIRST_TOP_PLAYERS = 5;
}
