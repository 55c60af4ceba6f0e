/*
 * Runs the playing screen in two states: choosing a level from a paged grid, and playing one
 * single game. A touch first becomes an integer code in calculateInputOnTouch: a grid index, 500
 * for the next-page button, 214 for the game-over next button, -999 for nothing, or whatever the
 * current game returns. onClick then acts on that code according to the current state. Unlocking
 * is line-based: getQuantityOpenedGames works out from the stored achievements how many games,
 * counted from the first, are playable. Every change of screen sends GAME_SCREEN_CHANGED, and
 * leaving a game also sends SINGLE_GAME_CLOSED, to the registered event handlers.
 */
package com.soltaza.mind_games.states.playing_state;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.advertisement.AdController;
import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameAchievement;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayingHandler extends AStateHandler {
    /**
     * A full line unlocks the next line only when its games together reach this many points. Each
     * game scores 3 for gold, 2 for silver and 1 for bronze, and only its best medal counts.
     */
    private static final int MIN_NUMBER_ACHIEVEMENTS_TO_OPEN_NEXT_LINE = 8;
    /**
     * Static and filled by the constructor, keyed by game id. Games with no saved best time have
     * no entry.
     */
    public static final Map<String, Float> GAME_ID_TO_BEST_TIME_MAP = new HashMap<>();
    /**
     * The localized text under this key is used as a format pattern that receives the point
     * threshold.
     */
    public static final String PLAYING_STATE_GAME_LINE_IS_NOT_OPEN_MSG_KEY = "playingStateGameLineIsNotOpenMsg";

    private State state;

    private int page;
    /**
     * Absolute index of the last launched game. It is kept after returning to the grid so the grid
     * can reopen on that game's page.
     */
    private int currentGameIndex;
    private ASingleGame currentGame;
    private PlayingRenderer playingRenderer;

    public PlayingHandler() {
        List<ASingleGame> dummyGames = SingleGameFactory.getAllGamesDummy();
        for(ASingleGame game : dummyGames) {
            String bestTimeKey = game.getBestTimeKey();
            if (MindGame.preferences.contains(bestTimeKey)) {
                float gameHighScore = MindGame.preferences.getFloat(bestTimeKey);
                GAME_ID_TO_BEST_TIME_MAP.put(game.getId(), gameHighScore);
            }
        }

        // currentGameIndex is still 0 here, so the grid starts on page 0.
        setStateToChoosing();
        // AdController is registered here, so it receives every event this handler sends.
        addEventHandler(AdController.getInstance());
        Gdx.app.log("PlayingHandler", "created");
    }

    @Override
    public void update(float delta) {
        if (state == State.PLAYING) {
            if (currentGame != null) {
                currentGame.update(delta);
            }
        }
    }

    @Override
    public void setExitRequired(boolean isExitRequired) {
        // The flag is passed on only from page 0 of the grid. While playing, the current game's
        // requireGameExit decides whether to leave. On a later page, a back request just goes one
        // page back.
        switch (state) {
            case PLAYING:
                if(currentGame.requireGameExit()) {
                    setStateToChoosing();
                    sendEvent(GameEvent.SINGLE_GAME_CLOSED);
                    sendEvent(GameEvent.GAME_SCREEN_CHANGED);
                }
                break;
            case CHOOSING:
                if (page > 0) {
                    page--;
                    sendEvent(GameEvent.GAME_SCREEN_CHANGED);
                    Gdx.app.log("PlayingHandler", "Go to page " + page);
                } else {
                    super.setExitRequired(isExitRequired);
                }
                break;
        }
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        int input;
        switch (state) {
            case PLAYING:
                // The next-game button counts only after a win, when the next game is unlocked and
                // the renderer reports its area as touched. Otherwise the touch goes to the game.
                boolean isTouchedGoToNextGameButton =
                        currentGame.isGameWon() &&
                        isNextGameOpen() &&
                        ((PlayingRenderer)getStateRenderer()) .isGameOverNextGameButtonTouched(xGameScreenPosition, yGameScreenPosition);

                if (isTouchedGoToNextGameButton) {
                    // go to next game button
                    input = 214;
                } else {
                    input = currentGame.calculateInputOnTouch(xGameScreenPosition, yGameScreenPosition);
                }
                break;
            case CHOOSING:
                // Gives 500 for the next-page button, a level tile index, or -999.
                input = PlayingPositions.getInstance().getFigureIndex(xGameScreenPosition, yGameScreenPosition);
                break;
            // undefined input
            default: input = -999;
        }
        return input;
    }

    @Override
    public boolean onClick(int input) {
        boolean isInputSuccessful;
        switch (state) {
            case CHOOSING:
                isInputSuccessful = onClickChoosing(input);
                break;
            case PLAYING:
                isInputSuccessful = onClickPlaying(input);
                break;
            default: isInputSuccessful = false;

        }
        return isInputSuccessful;
    }

    /**
     * -999 is rejected and 500 turns the page. Any other code is taken as an index on the current
     * page and turned into an absolute index. Example: page 1, input 3 gives 32*1+3 = 35.
     */
    private boolean onClickChoosing(int input) {
        if (input == -999) {
            Gdx.app.log("PlayingHandler", "Undefined Input");
            return false;
        }
        // next page button
        if (input == 500) {
            return onGoToNextPageInput();
        }

        int clickedGameIndex = PlayingPositions.GAMES_PRO_PAGE * page + input;
        return onPlayGameInput(clickedGameIndex);
    }

    /**
     * If no next page exists, the click fails silently. If the page exists but is locked, it fails
     * with a toast.
     */
    private boolean onGoToNextPageInput(){
        if (!doesNextPageExist()) {
            Gdx.app.log("PlayingHandler", "Next page doesn't exist.");
            return false;
        } else if (isNextPageOpen()) {
            page++;
            sendEvent(GameEvent.GAME_SCREEN_CHANGED);
            Gdx.app.log("PlayingHandler", "Go to page " + page);
            return true;
        } else {
            Gdx.app.log("PlayingHandler", "Next page is not opened yet");
            createToastMessageForNotEnoughAchievementsToOpenNextLine();
            return false;
        }
    }

    private boolean onPlayGameInput(int clickedGameIndex) {
        int quantityOpenedGames = getQuantityOpenedGames();
        if (clickedGameIndex >= quantityOpenedGames) {
            Gdx.app.log("PlayingHandler", "Chosen game " + clickedGameIndex + " is not open yet");
            int lastOpenedLine = (quantityOpenedGames - 1) / PlayingPositions.GAMES_PRO_LINE;
            int wantedLine = clickedGameIndex / PlayingPositions.GAMES_PRO_LINE;

            if (wantedLine > lastOpenedLine) {
                createToastMessageForNotEnoughAchievementsToOpenNextLine();
            }

            return false;
        } else {
            currentGameIndex = clickedGameIndex;
            // Each launch gets a fresh game instance from the factory.
            currentGame = SingleGameFactory.createNewGame(currentGameIndex);
            state = State.PLAYING;
            sendEvent(GameEvent.GAME_SCREEN_CHANGED);
            return true;
        }
    }

    private void createToastMessageForNotEnoughAchievementsToOpenNextLine() {
        String toastMessage = String.format(
                AssetLoader.getApplicationStrings()
                        .getStateStrings(GameManager.State.PLAYING)
                        .getStringForCurrentLanguageByKey(PLAYING_STATE_GAME_LINE_IS_NOT_OPEN_MSG_KEY),
                MIN_NUMBER_ACHIEVEMENTS_TO_OPEN_NEXT_LINE
        );

        ToastMessage.create(toastMessage);
    }

    /**
     * While the game runs, the code goes to the game itself. After it finishes, only 212 (replay),
     * 213 (back) and 214 (next game) have an effect, and any other code returns false.
     */
    private boolean onClickPlaying(int input) {
        boolean isClickSuccessful;
        boolean isGameOverStateToClose = false;

        if (!currentGame.isGameFinished()) {
            isClickSuccessful = currentGame.onTouch(input);
        } else {
            isClickSuccessful = false;
            switch (input){
                // play again button
                case 212:
                    // Replays the same index with a new instance, and the state stays PLAYING.
                    currentGame = SingleGameFactory.createNewGame(currentGameIndex);
                    isClickSuccessful = true;
                    isGameOverStateToClose = true;
                    break;
                // back button
                case 213:
                    setStateToChoosing();
                    isClickSuccessful = true;
                    isGameOverStateToClose = true;
                    break;
                // go to next game button
                case 214:
                    // Unlocking is checked again here, so a 214 code never moves past the last
                    // opened game.
                    if (currentGame != null && isNextGameOpen()) {
                        currentGameIndex++;
                        currentGame = SingleGameFactory.createNewGame(currentGameIndex);
                        isClickSuccessful = true;
                        isGameOverStateToClose = true;
                    }
                    break;
            }

            // The events are sent only when a button actually closed the game-over screen.
            if (isGameOverStateToClose) {
                sendEvent(GameEvent.SINGLE_GAME_CLOSED);
                sendEvent(GameEvent.GAME_SCREEN_CHANGED);
            }
        }
        return isClickSuccessful;
    }


    @Override
    public AStateRenderer getStateRenderer() {
        // The renderer is created on first request and then reused.
        if (playingRenderer == null) {
            playingRenderer = new PlayingRenderer(this);
        }
        return playingRenderer;
    }

    public ASingleGame getCurrentSingleGame() {
        return currentGame;
    }

    public State getState() {
        return state;
    }

    private void setStateToChoosing() {
        // page where the game was launched is needed.
        page = currentGameIndex / PlayingPositions.GAMES_PRO_PAGE;
        Gdx.app.log("PlayingHandler", "Index of last played game was " + currentGameIndex + ". So go to the page " + page);
        currentGame = null;
        state = State.CHOOSING;
    }

    public boolean isGameOpen(int gameIndex){
        return  gameIndex >= 0 &&
                gameIndex < SingleGameFactory.getTotalGamesQuantity() &&
                gameIndex < getQuantityOpenedGames();
    }

    public boolean isNextGameOpen(){
        if (currentGame == null) {
            return false;
        }

        // The next game is found from the current game's position by id in the factory list, not
        // from currentGameIndex.
        int indexOfThisGame = SingleGameFactory.getAllGamesIds().indexOf(currentGame.getId());
        return isGameOpen(indexOfThisGame + 1);
    }

    public boolean doesNextGameExist() {
        if (currentGame == null) {
            return false;
        }

        int indexOfNextGame = SingleGameFactory.getAllGamesIds().indexOf(currentGame.getId()) + 1;
        return indexOfNextGame < SingleGameFactory.getTotalGamesQuantity();
    }

    public boolean isNextPageOpen(){
        if (!doesNextPageExist()) {
            return false;
        }

        // A page counts as open when its first game is open. Example: from page 0, game 32 is
        // checked.
        int indexOfFirstGameOnNextPage = (page + 1) * PlayingPositions.GAMES_PRO_PAGE;
        return isGameOpen(indexOfFirstGameOnNextPage);
    }

    public boolean doesNextPageExist() {
        int indexOfFirstGameOnNextPage = (page + 1) * PlayingPositions.GAMES_PRO_PAGE;
        return indexOfFirstGameOnNextPage < SingleGameFactory.getTotalGamesQuantity();
    }

    public int getPage() {
        return page;
    }

    /**
     * Without any won game, only the first game is open. Otherwise lines are walked in order,
     * adding points while each game has some achievement. The walk stops at the first game without
     * one, or at a full line scoring under 8.
     */
    private int getQuantityOpenedGames(){
        if(SingleGameFactory.getQuantityWonGames() == 0) {
            return 1;
        }

        int line = 0;
        int linePosition = 0;
        int allLinesQuantity = SingleGameFactory.getTotalGamesQuantity() / PlayingPositions.GAMES_PRO_LINE;

        while (line * PlayingPositions.GAMES_PRO_LINE < SingleGameFactory.getTotalGamesQuantity() ) {
            int achievementPointsInLine = 0;
            linePosition = 0;

            while (linePosition < PlayingPositions.GAMES_PRO_LINE) {

                int gameIndex = line * PlayingPositions.GAMES_PRO_LINE + linePosition;
                Set<SingleGameAchievement> achievements = SingleGameFactory.getAllGamesDummy().get(gameIndex).getAchievements();
                if(achievements.isEmpty()) {
                    break;
                } else {
                    // compute achievement value

                    if (achievements.contains(SingleGameAchievement.GOLD)) {
                        achievementPointsInLine += 3;
                    } else if (achievements.contains(SingleGameAchievement.SILVER)) {
                        achievementPointsInLine += 2;
                    } else if (achievements.contains(SingleGameAchievement.BRONZE)) {
                        achievementPointsInLine += 1;
                    }
                    linePosition++;
                }
            }

            if(linePosition < PlayingPositions.GAMES_PRO_LINE) {
                break;
            } else {
                linePosition = Math.min(linePosition, PlayingPositions.GAMES_PRO_LINE - 1);

                if (achievementPointsInLine < MIN_NUMBER_ACHIEVEMENTS_TO_OPEN_NEXT_LINE) {
                    break;
                }
            }
            line++;
        }
        // When every line passes, the loop ends one past the last line. The clamp returns it to
        // the last line, so 32 games give 7*4+3+1 = 32.
        line = Math.min(line, allLinesQuantity - 1);
        return line * PlayingPositions.GAMES_PRO_LINE + linePosition + 1;
    }

    public enum  State {
        CHOOSING,
        PLAYING,
    }
}
