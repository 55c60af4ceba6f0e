/*
 * Draws the help screen as a column of sections stacked top to bottom. It shows the description, a
 * legend of example game fields, a star row for rating and a logo for sharing. Each section starts
 * at the bottom y returned by the one above, so longer text pushes everything below it down. While
 * drawing, it stores the star and logo touch areas that calculateInputOnTouch later tests. Those
 * areas exist only after drawState has run at least once.
 */
package com.soltaza.mind_games.states.help_state;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.app_strings.StateStrings;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.soltaza.mind_games.states.AStateRenderer;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class HelpRenderer extends AStateRenderer {

    private StatePositions statePositions;
    private TextureRegion logo;
    private StateStrings helpStrings;

    /**
     * Set on every draw by drawEvaluation and drawShareInNetwork, because the positions depend on
     * the measured text height.
     */
    private Vector2 starsForEvaluationAreaTouchPos;
    private Vector2 starsForEvaluationAreaTouchSize;

    private Vector2 facebookPosition;
    private Vector2 facebookSize;

    public HelpRenderer() {
        statePositions = StatePositions.getInstance();
        // load logo and text
        logo = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_HELP)
                .getTextureRegion();
        helpStrings = AssetLoader.getApplicationStrings().getStateStrings(GameManager.State.HELP);
    }

    @Override
    protected void drawState() {
        drawPanelWithHeader(logo, helpStrings.getTitle());

        DisplayCoordinates renderedTextCoordinates = gameRenderer.drawText(
            helpStrings.getDescription(),
            statePositions.descriptionTextTopLeftPos.x,
            statePositions.descriptionTextTopLeftPos.y,
            GameRenderer.TEXT_ALIGNMENT.LEFT_TOP,
            statePositions.descriptionTextWidth
        );
        // The measured bottom of the description is where the icon legend starts.
        float descriptionBottomPosY =
                renderedTextCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM);
        float bottomIconBoardY = drawGameFieldInfo(descriptionBottomPosY);
        float bottomEvaluationBoardY = drawEvaluation(bottomIconBoardY);
        drawShareInNetwork(bottomEvaluationBoardY);
    }

    /**
     * Stars are tested before the logo. A point outside both gives -999.
     */
    public int calculateInputOnTouch(int touchX, int touchY) {
        return InputHandler.isAreaTouched(
                    touchX, touchY,
                    starsForEvaluationAreaTouchPos, starsForEvaluationAreaTouchSize
                )
                ? 600
                : InputHandler.isAreaTouched(touchX, touchY, facebookPosition, facebookSize)
                    ? 700
                    : -999;
    }

    /**
     * The icons sit in a column whose left edge lies halfway between the panel's inside left edge
     * and the description's left edge. For example, 40 and 80 give 60, and a field 100 wide then
     * has its center at 110. Each explanation text starts 20 units right of the field's right
     * edge, which is 180 here. Rows are spaced 1.25 field heights apart.
     */
    private float drawGameFieldInfo(float descriptionBottomPosY) {

        SingleGamePositions singleGamePositions = SingleGamePositions.getInstance();
        Vector2 achievementFieldSize = singleGamePositions.achievementFieldSize;

        float iconLeftBoardX = (statePositions.insidePanelLeftPosX
                + statePositions.descriptionTextTopLeftPos.x) / 2;
        float iconPosX =  iconLeftBoardX + achievementFieldSize.x / 2;
        float iconTextDescriptionLeftPosX =
                iconPosX + achievementFieldSize.x / 2 + 20;
        float textWidth =
                StatePositions.getInstance().insidePanelRightPosX - iconTextDescriptionLeftPosX;
        float spaceBetweenIconsY = achievementFieldSize.y * 5 / 4;

        // achievement
        float achievementPosY = descriptionBottomPosY - achievementFieldSize.y;
        // The numbers passed to the draw helpers are sample values, shown only to illustrate each
        // field.
        ASingleRenderer.drawAchievementLimit(
                TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD,
                10.0f,
                new Vector2(iconPosX, achievementPosY)
        );
        gameRenderer.drawText(
                helpStrings.getStringForCurrentLanguageByKey(StringKeys.HELP_ACHIEVEMENT_DESCRIPTION),
                iconTextDescriptionLeftPosX,
                achievementPosY,
                GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER,
                textWidth
        );

        // time limit
        float timeLimitPosY = achievementPosY - spaceBetweenIconsY;
        ASingleRenderer.drawSingleScore(9.43f, new Vector2(iconPosX, timeLimitPosY));
        gameRenderer.drawText(
                helpStrings.getStringForCurrentLanguageByKey(StringKeys.HELP_CURRENT_TIME_DESCRIPTION),
                iconTextDescriptionLeftPosX,
                timeLimitPosY,
                GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER,
                textWidth
        );

        // game counter
        float gameCounterPosY = timeLimitPosY - spaceBetweenIconsY;
        // The counter and best-score fields have their own widths. Centering them at half their
        // width keeps their left edges on the same column line.
        float gameCounterPosX = iconLeftBoardX + singleGamePositions.gameCounterFieldSize.x / 2;
        ASingleRenderer.drawGameCounter(2, new Vector2(gameCounterPosX, gameCounterPosY));
        gameRenderer.drawText(
                helpStrings.getStringForCurrentLanguageByKey(StringKeys.HELP_GAME_COUNTER_DESCRIPTION),
                iconTextDescriptionLeftPosX,
                gameCounterPosY,
                GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER,
                textWidth
        );

        // best score
        float bestScorePosY = gameCounterPosY - spaceBetweenIconsY;
        float bestScorePosX = iconLeftBoardX + singleGamePositions.bestTimeFieldSize.x / 2;
        ASingleRenderer.drawBestScore(11.56f, new Vector2(bestScorePosX, bestScorePosY));
        gameRenderer.drawText(
                helpStrings.getStringForCurrentLanguageByKey(StringKeys.HELP_BEST_TIME_DESCRIPTION),
                iconTextDescriptionLeftPosX,
                bestScorePosY,
                GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER,
                textWidth
        );

        // Returns the bottom edge of the last field, which becomes the top of the rating section.
        return bestScorePosY - singleGamePositions.bestTimeFieldSize.y / 2;
    }

    private float drawEvaluation(float bottomIconBoardY) {

        // The two leading newlines leave blank space between the legend and this text.
        String evaluationText = "\n\n" + helpStrings.getStringForCurrentLanguageByKey(StringKeys.HELP_EVALUATE_GAME);
        DisplayCoordinates drawnTextCoordinates = gameRenderer.drawText(
                evaluationText,
                statePositions.descriptionTextTopLeftPos.x,
                bottomIconBoardY,
                GameRenderer.TEXT_ALIGNMENT.LEFT_TOP,
                statePositions.descriptionTextWidth
        );
        float textBottomBoard =
                drawnTextCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM);

        // stars
        AtlasTextureRegion starTexture =
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RATING_POSITION_1);
        Vector2 starSize = starTexture.getDisplaySize();

        float centerStarPosX = GameRenderer.CENTER.x;
        // This uses the same 1.2-width spacing as the rating screen, so the star row looks
        // identical.
        float distanceBetweenStarsX = starSize.x * 6 / 5;
        float starPosY = textBottomBoard - starSize.y;
        for (int i = 0; i < 5; i++) {
            Vector2 starPos =
                    new Vector2(centerStarPosX - (2 - i) * distanceBetweenStarsX, starPosY);
            gameRenderer.drawTextureCenter(starTexture, starPos);
        }

        // The touch area is anchored at the middle star. Its width is six spacings (7.2 star
        // widths), which covers the five stars plus margin, and its height is 1.75 star heights.
        starsForEvaluationAreaTouchPos = new Vector2(centerStarPosX, starPosY);
        starsForEvaluationAreaTouchSize =
                new Vector2(6 * distanceBetweenStarsX,
                        starSize.y * 1.75f);

        // Returns the bottom edge of the star row as the top of the share section.
        return starPosY - starSize.y / 2;
    }

    private void drawShareInNetwork(float bottomEvaluationBoardY) {

        String evaluationText = "\n\n" + helpStrings.getStringForCurrentLanguageByKey(StringKeys.HELP_SHARE_RESULT);
        DisplayCoordinates drawnTextCoordinates = gameRenderer.drawText(
            evaluationText,
            statePositions.descriptionTextTopLeftPos.x,
            bottomEvaluationBoardY,
            GameRenderer.TEXT_ALIGNMENT.LEFT_TOP,
            statePositions.descriptionTextWidth
        );
        float textBottomBoard =
                drawnTextCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM);

        // facebook
        AtlasTextureRegion facebook =
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.FACEBOOK_LOGO);
        // Stored in fields so calculateInputOnTouch can hit-test the logo with exactly the drawn
        // size.
        facebookSize = facebook.getDisplaySize();
        // The logo's center sits three quarters of its height below the text, leaving a
        // quarter-height gap above it.
        facebookPosition = new Vector2(
            GameRenderer.CENTER.x,
            textBottomBoard - facebookSize.y * 3 / 4
        );
        gameRenderer.drawTextureCenter(facebook.getTextureRegion(), facebookPosition, facebookSize);
    }
}
