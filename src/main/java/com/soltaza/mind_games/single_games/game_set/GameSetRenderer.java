/*
 * Draws a game set by passing most drawing to the renderer of whichever game is current, falling
 * back to the set's own game-over screen and adding the sub-game titles to the set's description.
 */
package com.soltaza.mind_games.single_games.game_set;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;

public class GameSetRenderer extends ASingleRenderer {
    private GameSetGame gameSet;

    public GameSetRenderer(ASingleGame game) {
        super(game);
        this.gameSet = (GameSetGame) game;
    }

    @Override
    public void showTrueInput() {
        getCurrentGameRenderer().showTrueInput();
    }

    @Override
    public void drawGameCounter() {
        getCurrentGameRenderer().drawGameCounter();
    }

    @Override
    public void renderRunning() {
        // Drawing is skipped once the current game is won, the state it holds until the set
        // switches to the next game or ends.
        if (!gameSet.getCurrentGame().isGameWon()) {
            getCurrentGameRenderer().drawGameState();
        }
    }

    @Override
    protected void renderGameOver(final boolean isWinner) {
        // A lost sub-game shows its own final state instead of the set's game-over screen.
        if (gameSet.getCurrentGame().isGameLosed()) {
            getCurrentGameRenderer().drawGameState();
        } else {
            super.renderGameOver(isWinner);
        }
    }

    @Override
    public void drawBackground() {
        getCurrentGameRenderer().drawBackground();
    }

    private ASingleRenderer getCurrentGameRenderer() {
        return gameSet.getCurrentGame().getSingleGameRenderer();
    }

    @Override
    protected String getDescription() {
        // Appends one " - title" line for each sub-game, in list order, to the set's base
        // description.
        String description = super.getDescription();
        for (ASingleGame gameInSet : gameSet.getAllGamesInSet()) {
            description += "\n - " + gameInSet.getSingleGameRenderer().getGameStrings().getTitle();
        }
        return description;
    }
}
