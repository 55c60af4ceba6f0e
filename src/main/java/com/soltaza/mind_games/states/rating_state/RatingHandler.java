/*
 * Backs the rating screen. It builds the local player from saved preferences and won-game totals,
 * then merges that player into the top-ten list cached in preferences. From that list it derives
 * the player's position and the last-update message. The best-player list, position, update flag
 * and message are static, so every handler instance shares them, and each new handler overwrites
 * them. Clicks either start an UpdateThread, which reports back through onUpdated, or reopen the
 * name dialog.
 */
package com.soltaza.mind_games.states.rating_state;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.advertisement.AdController;
import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.app_strings.StateStrings;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RatingHandler extends AStateHandler {

    /**
     * Zero-based index in the top list. When the player is not in the list, it holds the cached
     * value or MAX_WORST_POSITION.
     */
    private static int currentPlayerPosition;
    private static List<Player> bestPlayers;
    /**
     * Guards against starting a second UpdateThread while one is running.
     */
    private static boolean isUpdating;
    private static String updateMessage;
    private Player currentPlayer;
    private StateStrings ratingStrings;

    public RatingHandler() {
        super();
        // These steps must keep this order. The strings supply the default name, the current
        // player must exist before the cache is merged with it, and the position is looked up in
        // the merged list.
        ratingStrings = AssetLoader.getApplicationStrings().getStateStrings(GameManager.State.RATING);
        defineCurrentPlayer();
        bestPlayers = getBestPlayersFromCache();
        currentPlayerPosition = calculateCurrentPlayerPosition();
        updateMessage = generateLastUpdate();
        addEventHandler(AdController.getInstance());
        Gdx.app.log(RatingHandler.class.getSimpleName(), "created");
    }

    /**
     * The player's score is rebuilt from the won single games on every creation, so only the id
     * and name come from preferences.
     */
    private void defineCurrentPlayer() {
        int quantitySingleGamesPlayed = SingleGameFactory.getQuantityWonGames();
        float totalTime = getTotalPlayedTime();
        String name = MindGame.preferences.getString(RatingConstants.CURRENT_PLAYER_NAME_KEY,
                ratingStrings.getStringForCurrentLanguageByKey(StringKeys.RATING_INPUT_NAME_DEFAULT_TEXT));
        String id = MindGame.preferences.getString(RatingConstants.CURRENT_PLAYER_ID_KEY, null);
        // The id is made once as a random UUID and saved immediately, so the same player keeps one
        // id across sessions.
        if (id == null) {
            id = UUID.randomUUID().toString();
            MindGame.preferences.putString(RatingConstants.CURRENT_PLAYER_ID_KEY, id);
            MindGame.preferences.flush();
        }
        currentPlayer = new Player(id, name, quantitySingleGamesPlayed, totalTime);
        // The name key is missing only before the first successful entry, so the player is asked
        // for a name on first use.
        if (!MindGame.preferences.contains(RatingConstants.CURRENT_PLAYER_NAME_KEY)) {
            setPlayerNameByInput();
        }
    }

    private float getTotalPlayedTime() {
        return SingleGameFactory.getSummaryResultTimeForWonGames();
    }

    private List<Player> getBestPlayersFromCache() {
        List<Player> bestPlayers = new ArrayList<>();
        for (int i = 0; i < RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW; i++) {
            // Rows are read in order and reading stops at the first missing id. A gap therefore
            // hides every later row.
            if (MindGame.preferences.contains(RatingConstants.BEST_ID_AT_INDEX + i)) {
                String id = MindGame.preferences.getString(RatingConstants.BEST_ID_AT_INDEX + i, null);
                String name = MindGame.preferences.getString(RatingConstants.BEST_NAME_AT_INDEX + i);
                int gamesPlayed = MindGame.preferences.getInteger(RatingConstants.QUANTITY_GAMES_PLAYED_AT_INDEX + i);
                float time = MindGame.preferences.getFloat(RatingConstants.BEST_TIME_AT_INDEX + i);
                bestPlayers.add(new Player(id, name, gamesPlayed, time));
            } else {
                break;
            }
        }
        return sortPlayers(bestPlayers, currentPlayer);
    }

    private List<Player> sortPlayers(List<Player> bestPlayers, Player currentPlayer) {
        // Removing by id before adding replaces any cached copy of the current player with the
        // live stats just computed.
        bestPlayers.remove(currentPlayer);
        bestPlayers.add(currentPlayer);
        Collections.sort(bestPlayers);
        // Caps the list at NUMBER_BEST_PLAYERS_TO_SHOW. With ten cached players plus the current
        // one, the eleventh after sorting is dropped, which may be the current player.
        return bestPlayers.size() > RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW ? bestPlayers.subList(0, RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW) : bestPlayers;
    }

    private int calculateCurrentPlayerPosition() {
        int currentPlayerPosition;
        if (!bestPlayers.contains(currentPlayer)) {
            // not among the best players: use the cached position
            currentPlayerPosition = MindGame.preferences.getInteger(RatingConstants.CURRENT_PLAYER_POSITION_KEY, RatingConstants.MAX_WORST_POSITION);
        } else {
            // Only a position inside the top list is saved, so the stored value is refreshed
            // whenever the player ranks there.
            currentPlayerPosition = bestPlayers.indexOf(currentPlayer);
            MindGame.preferences.putInteger(RatingConstants.CURRENT_PLAYER_POSITION_KEY, currentPlayerPosition);
            MindGame.preferences.flush();
        }
        return currentPlayerPosition;
    }

    @Override
    public void update(float delta) {
        //handler isn't updating so all actualisation done in onClick methods
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        return RatingPositions.getInstance().getTouchedFigure(xGameScreenPosition, yGameScreenPosition);
    }

    @Override
    public boolean onClick(int input) {
        boolean isClickHandled = true;
        switch (input) {
            // Codes 430 and 431 match the values returned by RatingPositions.getTouchedFigure.
            case 430: // update button
                if (!isUpdating) {
                    new UpdateThread(this).start();
                }
                break;
            case 431: // current player's name
                setPlayerNameByInput();
                break;
            default:
                isClickHandled = false;
                break;
        }
        return isClickHandled;
    }

    private String generateLastUpdate() {
        String lastUpdate;
        if (!MindGame.preferences.contains(RatingConstants.LAST_UPDATE_KEY)) {
            // An empty message means no successful update has been recorded yet.
            lastUpdate = "";
        } else {
            long lastUpdateTime = MindGame.preferences.getLong(RatingConstants.LAST_UPDATE_KEY);
            lastUpdate = ratingStrings.getStringForCurrentLanguageByKey(StringKeys.RATING_LAST_UPDATE_MSG) + "\n" + getTimeString(lastUpdateTime);
        }
        return lastUpdate;
    }

    private void setPlayerNameByInput() {
        // The libGDX text input dialog reports its result through this listener after the method
        // has returned.
        Gdx.input.getTextInput(new Input.TextInputListener() {
            @Override
            public void input(String text) {
                // Cuts the entry to MAX_NAME_LENGTH characters. A 20-character entry keeps its
                // first 15, and shorter entries are left unchanged.
                String trimmedText = text.substring(0, Math.min(text.length(), RatingConstants.MAX_NAME_LENGTH));
                currentPlayer.setName(trimmedText);
                MindGame.preferences.putString(RatingConstants.CURRENT_PLAYER_NAME_KEY, trimmedText);
                MindGame.preferences.flush();
            }

            @Override
            public void canceled() {
                //nothing to do
            }
        }, String.format(ratingStrings.getStringForCurrentLanguageByKey(StringKeys.RATING_INPUT_NAME_DIALOG_TITLE),
                RatingConstants.MAX_NAME_LENGTH), currentPlayer.getName(), null);
        // The flag is set as soon as the dialog is requested, independent of whether a name is
        // later entered or the dialog is canceled.
        MindGame.preferences.putBoolean(RatingConstants.IS_NEW_INFO_FOR_DB, true);
        MindGame.preferences.flush();
    }

    private String generateUpdateFailed() {
        // On failure the message still shows when the last successful update happened, or nothing
        // if there has never been one.
        return ratingStrings.getStringForCurrentLanguageByKey(StringKeys.RATING_UPDATE_FAILED_MSG) + " " + generateLastUpdate();
    }

    @Override
    public AStateRenderer getStateRenderer() {
        return new RatingRenderer(this);
    }

    public int getCurrentPlayerPosition() {
        return currentPlayerPosition;
    }

    public void setCurrentPlayerPosition(int currentPlayerPosition) {
        this.currentPlayerPosition = currentPlayerPosition;
    }

    public List<Player> getBestPlayers() {
        return bestPlayers;
    }

    public void setBestPlayers(List<Player> bestPlayers) {
        this.bestPlayers = bestPlayers;
    }

    public Player getCurrentPlayer() {
        return currentPlayer;
    }

    public void setIsUpdating(boolean isUpdating) {
        RatingHandler.isUpdating = isUpdating;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void onUpdated(boolean isUpdateSuccessful) {
        // On success the message is rebuilt from the last-update time in preferences, the update
        // counter is increased and saved, and the success event is sent to registered handlers
        // such as the ad controller.
        if (isUpdateSuccessful) {
            updateMessage = generateLastUpdate();
            int numberTimesRatingAlreadyUpdated = getTimesRatingAlreadyUpdated();
            numberTimesRatingAlreadyUpdated++;
            MindGame.preferences.putInteger(RatingConstants.NUMBER_UPDATED_RATING_TIMES, numberTimesRatingAlreadyUpdated);
            MindGame.preferences.flush();
            sendEvent(GameEvent.RATING_UPDATE_SUCCESSFUL);
        } else {
            updateMessage = generateUpdateFailed();
            // On failure the counter stays unchanged and an error toast is shown.
            ToastMessage.createError();
        }
    }

    public static int getTimesRatingAlreadyUpdated() {
        return MindGame.preferences.getInteger(RatingConstants.NUMBER_UPDATED_RATING_TIMES, 0);
    }

    /**
     * Formats as HH:MM:SS DD.MM.YYYY in the default time zone. The month is zero-based and the
     * year counts from 1900, so both are shifted.
     */
    private String getTimeString(long time) {
        Date date = new Date(time);
        return fillLeftWith0(date.getHours()) + ":" + fillLeftWith0(date.getMinutes()) + ":" + fillLeftWith0(date.getSeconds()) + " " +
                fillLeftWith0(date.getDate()) + "." + fillLeftWith0(date.getMonth() + 1) + "." + (date.getYear() + 1900);
    }

    private String fillLeftWith0(int number) {
        String text = String.valueOf(number);
        if (text.length() < 2) {
            // The length is rechecked on each pass, so a single digit such as 7 gets exactly one
            // zero and becomes "07". Numbers of two or more digits are left unchanged.
            for (int i = 0; i < 2 - text.length(); i++) {
                text = "0" + text;
            }
        }
        return text;
    }
}
