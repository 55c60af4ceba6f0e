/*
 * Refreshes the online rating on a background thread. It opens a JDBC connection, ranks the
 * current player against stored scores, writes their record when it is new and within the allowed
 * rank, then reads the top rows. On success the list and position go to RatingHandler and are
 * cached in preferences, and in every case the handler gets onUpdated with the outcome. The fields
 * bestPlayers and currentPlayerPosition carry results from the database step to the later steps
 * and are read only after a successful run.
 */
package com.soltaza.mind_games.states.rating_state;

import com.soltaza.mind_games.MindGame;
import com.badlogic.gdx.Gdx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateThread extends Thread {

    private final RatingHandler ratingHandler;
    private List<Player> bestPlayers;
    private int currentPlayerPosition;

    public UpdateThread(RatingHandler ratingHandler) {
        this.ratingHandler = ratingHandler;
    }

    @Override
    public void run() {
        // Locking the RatingPositions singleton keeps runs of this thread from overlapping with
        // each other or with other code holding that lock. The updating flag is set before any
        // work and cleared only after onUpdated, so the updating message shows throughout.
        synchronized (RatingPositions.getInstance()) {
            Gdx.app.log("UpdateThread", "updating");
            ratingHandler.setIsUpdating(true);
            boolean isUpdateSuccessful = defineBestTable();
            if (isUpdateSuccessful) {
                updateBestTable();
                saveResultToPrefs();
            }
            ratingHandler.onUpdated(isUpdateSuccessful);
            ratingHandler.setIsUpdating(false);
            Gdx.app.log("UpdateThread", "updating completed " + new Date(System.currentTimeMillis()));
        }
    }

    private boolean defineBestTable() {
        boolean isSuccessful = true;
        Connection connection = null;
        Statement statement = null;

        try {
            // Loading the driver class by name makes it available to DriverManager before the
            // connection is requested. Any exception in this block, such as a missing driver or a
            // login timeout, marks the update failed instead of propagating.
            Class.forName(RatingConstants.SQL_DRIVER_NAME);
            Gdx.app.log("UpdateThread", "Driver loaded");

            connection = DriverManager.getConnection("jdbc:jtds:sqlserver://scores-db.example:1433//MindGamesScore;user=DB_USER;password=DB_PASSWORD;encrypt=true;loginTimeout=20;");
            Gdx.app.log("UpdateThread", "Got connection");

            statement = connection.createStatement();

            Player currentPlayer = ratingHandler.getCurrentPlayer();
            //put or update player
            //calculate dbPosition
            int dbPosition = calculateDbPositionForPlayer(statement, currentPlayer);
            // dbPosition counts the players ranked ahead, so it is a zero-based rank: with 12
            // players ahead the player is at position 12.
            boolean isCurrentPlayerContainedInBest = dbPosition < RatingConstants.MAX_WORST_POSITION;

            //if player is among the best 999 update db
            if (isCurrentPlayerContainedInBest) {
                savePlayerToDB(statement, currentPlayer);
            }

            // The top rows are read after the possible save, so a freshly saved record can appear
            // among them.
            bestPlayers = getBestPlayersFromDB(statement, RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW);

            //find currentPositions of current player
            if (bestPlayers.contains(currentPlayer)) {
                currentPlayerPosition = bestPlayers.indexOf(currentPlayer);
            } else {
                currentPlayerPosition = dbPosition;
            }
        } catch (Exception exception) {
            Gdx.app.log("UpdateThread", "Update failed. " + exception);
            isSuccessful = false;
        } finally {
            // close connection and statement
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    Gdx.app.log("UpdateThread", "Connection close failed. " + e);
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    Gdx.app.log("UpdateThread", "Statement close failed. " + e);
                }
            }
        }
        return isSuccessful;
    }

    // doubles single quotes so the value can be embedded in a SQL string literal
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    private boolean savePlayerToDB(Statement statement, Player player) throws SQLException {
        boolean savedSuccessful = false;
        // Nothing is written unless the preference flag marks local progress not yet sent.
        boolean isNewInfoForDatabase = MindGame.preferences.getBoolean(RatingConstants.IS_NEW_INFO_FOR_DB, false);
        if (isNewInfoForDatabase) {
            StringBuilder query = new StringBuilder();
            // A row is inserted when none has this id, otherwise updated. The INSERT names no
            // columns, so the table's column order must be id, name, opened levels, best time.
            if (!isPlayerContainedInDb(statement, player)) {
                query.append("INSERT INTO ").append(RatingConstants.TABLE_NAME).append(' ')
                        .append("VALUES (")
                        .append('\'').append(escapeSqlLiteral(player.getId())).append("',")
                        .append('\'').append(escapeSqlLiteral(player.getName())).append("',")
                        .append(player.getQuantityOpenedLevels()).append(',')
                        .append(player.getBestTime()).append(");");
            } else {
                query.append("UPDATE ").append(RatingConstants.TABLE_NAME).append(' ')
                        .append("SET ")
                        .append(RatingConstants.NAME_COLUMN).append("='").append(escapeSqlLiteral(player.getName())).append("',")
                        .append(RatingConstants.QUANTITY_OPENED_LEVELS).append('=').append(player.getQuantityOpenedLevels()).append(',')
                        .append(RatingConstants.TIME_COLUMN).append('=').append(player.getBestTime()).append(' ')
                        .append("WHERE ")
                        .append(RatingConstants.ID_COLUMN).append("='").append(escapeSqlLiteral(player.getId())).append('\'')
                        .append(';');
            }

            statement.executeUpdate(query.toString());
            // The flag is cleared only after executeUpdate returns. If it throws, the flag stays
            // set and the next run sends the data again.
            MindGame.preferences.putBoolean(RatingConstants.IS_NEW_INFO_FOR_DB, false);
            MindGame.preferences.flush();
            savedSuccessful = true;
        }

        return savedSuccessful;
    }

    private boolean isPlayerContainedInDb(Statement statement, Player player) throws SQLException {
        String query = "SELECT * FROM " + RatingConstants.TABLE_NAME + " WHERE " + RatingConstants.ID_COLUMN + " LIKE '" + escapeSqlLiteral(player.getId()) + "'";
        ResultSet result = statement.executeQuery(query);
        // Any matching row counts as present. The result set is closed before the shared statement
        // runs its next query.
        boolean isContained = result.next();
        result.close();
        return isContained;
    }

    //quantity of players with better result
    private int calculateDbPositionForPlayer(Statement statement, Player player) throws SQLException {
        int playersBetterAsUser = 0;
        // A row counts as ahead when it has more opened levels, or, inside the parenthesised
        // branch, the same levels with a time no greater than the player's and a different id. An
        // equal time therefore ranks the player behind. For a player with 5 levels and time 30.5,
        // rows (6, 40), (5, 30.5) and (5, 31) give 2.
        String query = "SELECT COUNT(*) FROM " + RatingConstants.TABLE_NAME + " WHERE "
                + RatingConstants.QUANTITY_OPENED_LEVELS + ">" + player.getQuantityOpenedLevels() + " "
                + "OR (" + RatingConstants.QUANTITY_OPENED_LEVELS + "=" + player.getQuantityOpenedLevels() + " "
                + "AND " + RatingConstants.TIME_COLUMN + "<=" + player.getBestTime()
                + " AND "
                + RatingConstants.ID_COLUMN + " NOT LIKE '" + escapeSqlLiteral(player.getId()) + "')";

        ResultSet result = statement.executeQuery(query);
        // COUNT(*) yields one row, and if none comes back the count stays 0.
        if (result.next()) {
            playersBetterAsUser = result.getInt(1);
        }
        result.close();
        return playersBetterAsUser;
    }

    private List<Player> getBestPlayersFromDB(Statement statement, int numberBestPlayers) throws SQLException {
        // TOP limits the row count. Rows are ordered by most opened levels first, with ties broken
        // by ascending time, because TIME_COLUMN is given no direction.
        String query = "SELECT TOP " + numberBestPlayers
                + " * FROM " + RatingConstants.TABLE_NAME
                + " ORDER BY "
                + RatingConstants.QUANTITY_OPENED_LEVELS + " DESC,"
                + RatingConstants.TIME_COLUMN;
        ResultSet result = statement.executeQuery(query);
        List<Player> topPlayers = new ArrayList<Player>();
        String id, name;
        int quantityGamesPlayed;
        float time;
        while (result.next()) {
            id = result.getString(RatingConstants.ID_COLUMN);
            name = result.getString(RatingConstants.NAME_COLUMN);
            quantityGamesPlayed = result.getInt(RatingConstants.QUANTITY_OPENED_LEVELS);
            time = result.getFloat(RatingConstants.TIME_COLUMN);
            topPlayers.add(new Player(id, name, quantityGamesPlayed, time));
        }
        result.close();
        return topPlayers;
    }

    private void updateBestTable() {
        ratingHandler.setBestPlayers(bestPlayers);
        ratingHandler.setCurrentPlayerPosition(currentPlayerPosition);
    }

    private void saveResultToPrefs() {
        // The update time is stored with the list. Each player goes under keys built from a prefix
        // plus the list index, such as BEST_NAME_AT_INDEX followed by 0 for the first row, and one
        // flush at the end writes all the puts.
        MindGame.preferences.putLong(RatingConstants.LAST_UPDATE_KEY, System.currentTimeMillis());
        Player player;
        for (int i = 0; i < bestPlayers.size(); i++) {
            player = bestPlayers.get(i);
            MindGame.preferences.putString(RatingConstants.BEST_ID_AT_INDEX + i, player.getId());
            MindGame.preferences.putString(RatingConstants.BEST_NAME_AT_INDEX + i, player.getName());
            MindGame.preferences.putInteger(RatingConstants.QUANTITY_GAMES_PLAYED_AT_INDEX + i, player.getQuantityOpenedLevels());
            MindGame.preferences.putFloat(RatingConstants.BEST_TIME_AT_INDEX + i, player.getBestTime());

        }
        MindGame.preferences.putInteger(RatingConstants.CURRENT_PLAYER_POSITION_KEY, currentPlayerPosition);
        MindGame.preferences.flush();
        Gdx.app.log("UpdateThread", "saved best players");
    }
}
