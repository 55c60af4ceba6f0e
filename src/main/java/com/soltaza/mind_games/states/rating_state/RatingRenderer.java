/*
 * Draws the rating screen: a panel with the rating logo and title, one row per entry in the
 * best-players list, an extra row for the current player when they are not in that list, and a
 * status line about the update. Row data comes from RatingHandler, and row slots come from the
 * RatingPositions singleton. A row's slot is its rank capped at the number of shown best players,
 * so the extra row lands in the slot after the table.
 */
package com.soltaza.mind_games.states.rating_state;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.app_strings.StateStrings;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.states.AStateRenderer;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class RatingRenderer extends AStateRenderer {
    private RatingHandler ratingHandler;
    private RatingPositions ratingPositions;
    private TextureRegion logo;
    private StateStrings ratingStrings;

    public RatingRenderer(RatingHandler ratingHandler) {
        this.ratingHandler = ratingHandler;

        ratingPositions = RatingPositions.getInstance();
        logo = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_RATING).getTextureRegion();
        ratingStrings = AssetLoader.getApplicationStrings().getStateStrings(GameManager.State.RATING);
    }

    @Override
    protected void drawState() {
        drawPanelWithHeader(logo, ratingStrings.getTitle());

        // draw best players
        boolean bestTableContainsCurrentPlayer = drawBestPlayersTable();

        // draw current player
        if (!bestTableContainsCurrentPlayer) {
            // The separator and extra row appear only when no best row matched the current player.
            // The handler's position is passed as the rank, so position 57 prints 58 and is placed
            // in the slot after the table.
            gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_LINE).getTextureRegion(), ratingPositions.tableLinePosition, ratingPositions.tableLineSize);
            drawTableEntry(ratingHandler.getCurrentPlayerPosition(), ratingHandler.getCurrentPlayer(), true);
        }

        drawUpdate();
    }

    /**
     * Draws each best player at its list index and reports whether any of them equals the current
     * player by Player.equals. Drawing goes on after a match, so every row is drawn.
     */
    private boolean drawBestPlayersTable() {
        boolean withCurrentPlayer = false;
        Player player;
        Player currentPlayer = ratingHandler.getCurrentPlayer();
        List<Player> bestPlayers = ratingHandler.getBestPlayers();

        //draw table
        boolean isCurrentPlayer;
        for (int i = 0; i < bestPlayers.size(); i++) {
            player = bestPlayers.get(i);
            isCurrentPlayer = player.equals(currentPlayer);
            drawTableEntry(i, player, isCurrentPlayer);

            if (isCurrentPlayer) {
                withCurrentPlayer = true;
            }
        }

        return withCurrentPlayer;
    }

    private void drawTableEntry(int ratingPosition, Player player, boolean isCurrentPlayer) {
        // Ranks past the table collapse onto slot NUMBER_BEST_PLAYERS_TO_SHOW, so each position
        // list needs one more entry than the table has rows.
        int lineInTableToDraw = Math.min(ratingPosition, RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW);
        Vector2 numberPosition = ratingPositions.numberPositions.get(lineInTableToDraw);

        //draw circle with number or text
        gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CIRCLE_WHITE), numberPosition);
        // Top ranks get an image instead of a number: rank 0 looks up the constant
        // RATING_POSITION_1, and valueOf throws IllegalArgumentException if the built name has no
        // constant.
        if (ratingPosition < RatingConstants.NUMBER_FIRST_TOP_PLAYERS) {
            String textureRegionName = TextureRegionName.RATING_POSITION_.toString() + (lineInTableToDraw + 1);
            gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.valueOf(textureRegionName)), numberPosition);
        } else {
            // Ranks are zero-based, so rank 9 is printed as 10.
            gameRenderer.drawTextCenter(ratingPosition + 1, numberPosition);
        }

        //draw Name
        if (isCurrentPlayer) {
            // The current player's row shows the handler's current player name in red with the
            // custom font, not the name stored in the passed entry.
            String name = ratingHandler.getCurrentPlayer().getName();
            // The name starts at the circle's right edge, which is half the circle width right of
            // its center.
            Vector2 nameLeftPosition = new Vector2(numberPosition.x + ratingPositions.circleNumberSize.x / 2, numberPosition.y);
            gameRenderer.drawTextLeftWithCustomFont(AssetLoader.customFont, Color.RED, name, nameLeftPosition);
        } else {
            gameRenderer.drawTextLeft(player.getName(), numberPosition.x + ratingPositions.circleNumberSize.x / 2, numberPosition.y);
        }

        //draw timer and time
        AtlasTextureRegion timerTexture = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.TIMER);
        gameRenderer.drawTextureCenter(timerTexture, ratingPositions.timePositions.get(lineInTableToDraw));
        // The time is right-aligned at a fixed x and shares the y of the timer icon in the same
        // slot.
        gameRenderer.drawTextRight(gameRenderer.getAsStringWithNPositionsAfterComma(player.getBestTime()), ratingPositions.timePositionTextRightX, ratingPositions.timePositions.get(lineInTableToDraw).y);

        //draw opened levels
        gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN_MINI).getTextureRegion(), ratingPositions.openedLevelPositions.get(lineInTableToDraw), timerTexture.getDisplaySize());
        gameRenderer.drawTextRight(player.getQuantityOpenedLevels(), ratingPositions.levelPositionTextRightX, ratingPositions.openedLevelPositions.get(lineInTableToDraw).y);
    }


    private void drawUpdate() {
        gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CLOUD_UPDATE), ratingPositions.updatePosition);
        // While an update runs, the localized updating message is shown. Otherwise the handler's
        // last update message is shown.
        String s = ratingHandler.isUpdating() ? ratingStrings.getStringForCurrentLanguageByKey(StringKeys.RATING_UPDATING_MSG) : ratingHandler.getUpdateMessage();
        gameRenderer.drawText(s, ratingPositions.updatePositionTextBottomLeft, GameRenderer.TEXT_ALIGNMENT.LEFT_BOTTOM, StatePositions.getInstance().insidePanelRightPosX);
    }

}
