package com.soltaza.mind_games.helper.skipping_state;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.app_strings.SingleGameStrings;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.math.Vector2;

/**
 * The screen of {@link ASingleGame.State#SKIPPING}: a description, the active choices with their
 * descriptions and a button for each active choice (bronze left, silver right).
 */
public class SkippingStateRenderer {

    private static final int INPUT_SKIP_WITH_BRONZE = 20;
    private static final int INPUT_SKIP_WITH_SILVER = 21;
    private static final float SPACE_BETWEEN_ICON_AND_TEXT = 15;

    private final ASingleGame game;
    private final GameRenderer gameRenderer;
    private final StatePositions statePositions;
    private final SingleGamePositions singleGamePositions;
    private final SingleGameStrings gameStrings;

    private final Vector2 bronzeButtonPos;
    private final Vector2 silverButtonPos;
    private final Vector2 buttonIconSize;

    public SkippingStateRenderer(ASingleGame game) {
        this.game = game;
        this.gameRenderer = GameRenderer.getGameRenderer();
        this.statePositions = StatePositions.getInstance();
        this.singleGamePositions = SingleGamePositions.getInstance();
        this.gameStrings = AssetLoader.getApplicationStrings().getSingleGameStrings(game.getGameName());

        // the buttons stand where the won screen has its buttons
        this.bronzeButtonPos = singleGamePositions.gameOverButtonToGamesPos;
        this.silverButtonPos = singleGamePositions.gameOverButtonRepeatPos;
        float iconSide = singleGamePositions.gameOverButtonSize.y * 0.6f;
        this.buttonIconSize = new Vector2(iconSide, iconSide);
    }

    public void renderState() {
        boolean isBronzeActive = SkippingStateController.isSkippingWithBronzeActive(game);
        boolean isSilverActive = SkippingStateController.isSkippingWithSilverActive(game);

        gameRenderer.drawTextureCenter(TextureRegionName.MENU_PANEL, statePositions.panelPos);
        gameRenderer.drawTextureCenter(TextureRegionName.MENU_LINE, statePositions.headerLinePos);

        DisplayCoordinates textCoordinates = gameRenderer.drawText(
                gameStrings.getStringForCurrentLanguageByKey(StringKeys.SINGLE_GAME_SKIPPING_DESCRIPTION),
                statePositions.descriptionTextTopLeftPos, GameRenderer.TEXT_ALIGNMENT.LEFT_TOP,
                statePositions.descriptionTextWidth);
        float textBottomY = textCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM);

        if (isBronzeActive) {
            textBottomY = drawChoiceDescription(TextureRegionName.SINGLE_GAME_ACHIEVEMENT_BRONZE,
                    StringKeys.SINGLE_GAME_SKIPPING_BRONZE_ACTION_DESCRIPTION, textBottomY);
        }
        if (isSilverActive) {
            textBottomY = drawChoiceDescription(TextureRegionName.SINGLE_GAME_ACHIEVEMENT_SILVER,
                    StringKeys.SINGLE_GAME_SKIPPING_SILVER_ACTION_DESCRIPTION, textBottomY);
        }
        drawChoiceDescription(TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD,
                StringKeys.SINGLE_GAME_SKIPPING_GOLD_ACTION_DESCRIPTION, textBottomY);

        if (isBronzeActive) {
            drawChoiceButton(TextureRegionName.BUTTON_YELLOW, TextureRegionName.SINGLE_GAME_ACHIEVEMENT_BRONZE, bronzeButtonPos);
        }
        if (isSilverActive) {
            drawChoiceButton(TextureRegionName.BUTTON_RED, TextureRegionName.SINGLE_GAME_ACHIEVEMENT_SILVER, silverButtonPos);
        }
    }

    /**
     * Draws the achievement icon and the text beside it, one empty line below the previous text.
     * @return the bottom of the drawn text.
     */
    private float drawChoiceDescription(TextureRegionName achievementName, int stringKey, float previousTextBottomY) {
        float lineHeight = gameRenderer.getHEIGHT_ONE_TEXT_LINE();
        float textTopY = previousTextBottomY - lineHeight;
        Vector2 iconSize = singleGamePositions.achievementSize;
        float iconLeftX = statePositions.descriptionTextTopLeftPos.x;

        gameRenderer.drawTextureCenter(achievementName,
                new Vector2(iconLeftX + iconSize.x / 2, textTopY - lineHeight / 2), iconSize);

        float textLeftX = iconLeftX + iconSize.x + SPACE_BETWEEN_ICON_AND_TEXT;
        float textWidth = statePositions.descriptionTextWidth - iconSize.x - SPACE_BETWEEN_ICON_AND_TEXT;
        DisplayCoordinates textCoordinates = gameRenderer.drawText(gameStrings.getStringForCurrentLanguageByKey(stringKey),
                textLeftX, textTopY, GameRenderer.TEXT_ALIGNMENT.LEFT_TOP, textWidth);
        return Math.min(textCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM), textTopY - iconSize.y);
    }

    private void drawChoiceButton(TextureRegionName buttonName, TextureRegionName achievementName, Vector2 position) {
        gameRenderer.drawTextureCenter(buttonName, position, singleGamePositions.gameOverButtonSize);
        gameRenderer.drawTextureCenter(achievementName, position, buttonIconSize);
    }

    /**
     * @return 20 for the bronze button, 21 for the silver button (each only while that choice is active), else -999.
     */
    public int calculateInputOnTouch(int x, int y) {
        return SkippingStateController.isSkippingWithBronzeActive(game)
                && InputHandler.isAreaTouched(x, y, bronzeButtonPos, singleGamePositions.gameOverButtonSize) ? INPUT_SKIP_WITH_BRONZE
                : SkippingStateController.isSkippingWithSilverActive(game)
                && InputHandler.isAreaTouched(x, y, silverButtonPos, singleGamePositions.gameOverButtonSize) ? INPUT_SKIP_WITH_SILVER
                : -999;
    }
}
