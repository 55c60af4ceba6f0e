/*
 * Runs several other single games one after another as one game with a single time limit.
 * initNewGame takes the list from the start arguments and starts at its first game. Each running
 * update advances the set's timer only when the current game allows it, forwards the update to
 * that game and reacts to its state: a loss ends the set, and a win moves to the next game or,
 * after the last one, wins the set. Touch input, input mapping and touch handlers go to whichever
 * game is current.
 */
package com.soltaza.mind_games.single_games.game_set;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.soltaza.mind_games.single_games.timer.TimerGame;

import java.util.List;

public class GameSetGame extends ASingleGame {
    private static final String GAMES_IN_SET = "gamesInSet";
    private static final int TIMES_SET_WILL_BE_PLAYED = 1;
    private List<? extends ASingleGame> games;
    private ASingleGame currentGame;

    public GameSetGame(float timeEachGame, List<? extends ASingleGame> gamesInSet) {
        super(TIMES_SET_WILL_BE_PLAYED, timeEachGame, SingleGameName.GAME_SET, false, GAMES_IN_SET, gamesInSet);
    }

    @Override
    protected void initNewGame() {
        // Timer games are rejected, and play starts at index 0, so an empty list fails here with
        // an IndexOutOfBoundsException.
        games = (List) startArguments.get(GAMES_IN_SET);
        for (ASingleGame gameInSet : games) {
            if (gameInSet instanceof TimerGame) {
                throw new IllegalArgumentException("Timer game is not supported in the game set");
            }
        }
        currentGame = games.get(0);
    }

    @Override
    protected void updateRunning(float delta) {
        // increase time only if underlying games allow it
        if (currentGame.canIncreaseTimer()) {
            super.updateRunning(delta);
        }
        // A sub-game is updated only while it is neither lost nor won; on the frame it wins, the
        // next game becomes current and is first updated on the following frame.
        switch (currentGame.getGameState()){
            case LOSE:
                gameState = State.LOSE;
                break;
            case WON:
                // indexOf returns the first matching element, so the position found assumes each
                // game instance appears only once in the list.
                int currentGameIndex = games.indexOf(currentGame);
                // switch to next game
                if (currentGameIndex < games.size()-1) {
                    currentGame = games.get(currentGameIndex + 1);
                } else {
                    // all games passed
                    goToWonState();
                }
                break;
            default:
                currentGame.update(delta);
        }
    }

    @Override
    protected boolean onTouchRunning(int input) {
        return currentGame.onTouch(input);
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new GameSetRenderer( this);
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        // Outside RUNNING the set's own screens receive the touch, so the parent mapping is used.
        return State.RUNNING.equals(gameState) ?
                currentGame.calculateInputOnTouch(xGameScreenPosition, yGameScreenPosition)
                : super.calculateInputOnTouch(xGameScreenPosition, yGameScreenPosition);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        // No running touch handler is offered while the current game is still in its INFO state.
        return State.INFO.equals(currentGame.getGameState()) ?
                null
                : currentGame.getTouchHandlerForRunning();
    }

    @Override
    public ISingleGameTouchDraggedHandler getTouchDraggedHandler() {
        return currentGame.getTouchDraggedHandler();
    }

    @Override
    public ISingleGameTouchUpHandler getTouchUpHandler() {
        return currentGame.getTouchUpHandler();
    }

    @Override
    public String getId() {
        // For sub-games with ids A and B this yields the base id plus "_withGames_A_B", so sets of
        // different games get different ids.
        String gamesIds = "_withGames";
        for (ASingleGame gameInSet : games) {
            gamesIds += "_"+gameInSet.getId();
        }
        return super.getId() + gamesIds;
    }

    public ASingleGame getCurrentGame(){
        return currentGame;
    }

    public List<? extends ASingleGame> getAllGamesInSet() {
        return games;
    }
}
