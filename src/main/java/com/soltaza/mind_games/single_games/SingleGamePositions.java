/*
 * Computes, once, the screen layout shared by the single-game screens: the header text, skip
 * button, achievement-limit and game-counter fields, time and best-time fields, input feedback,
 * game-over banner, buttons and texts, and the medal icons. Every position is a center point built
 * from texture display sizes from AssetLoader and the screen size from GameRenderer. Most fields
 * are placed edge-to-edge against one computed just before, so the order of assignments in the
 * constructor matters. The game-over buttons and descriptions also depend on the panel bounds from
 * StatePositions. All results are public mutable fields that callers read directly.
 */
package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.math.Vector2;

public class SingleGamePositions {

    private static SingleGamePositions singleGamePositionsSingleton;

    public Vector2 headerTextPos;

    public Vector2 skipGameButtonSize;
    public Vector2 skipGameButtonPos;

    public Vector2 achievementLimitFieldPos;
    public Vector2 achievementLimitTextRightPosOffsetToFieldPos;

    public Vector2 achievementFieldSize;
    public Vector2 achievementIconSize;
    public Vector2 achievementIconPosOffsetToFieldPos;
    public Vector2 gameCounterFieldSize;
    public Vector2 gameCounterFieldPos;
    public Vector2 gameCounterFieldLogoPosOffsetToFieldPos;
    public Vector2 gameCounterFieldLogoSize;
    public Vector2 gameCounterTextPosOffsetToFieldPos;

    public Vector2 timeFieldSize;
    public Vector2 timeFieldPos;
    public Vector2 timeTextRightPosOffsetToFieldPos;

    public Vector2 bestTimeFieldSize;
    public Vector2 bestTimeFieldPos;
    public Vector2 bestTimeTextRightPosOffsetToFieldPos;

    public Vector2 inputFeedbackPos;
    public Vector2 inputFeedbackSize;

    public Vector2 backgroundPos;
    public Vector2 gameOverPos;

    public Vector2 gameOverButtonSize;

    public Vector2 gameOverButtonToGamesPos;
    public Vector2 gameOverButtonRepeatPos;

    public Vector2 gameOverButtonToGamesPos_lost;
    public Vector2 gameOverButtonRepeatPos_lost;

    public Vector2 gameOverCurrentTimePos;
    public Vector2 gameOverBestScorePos;
    public Vector2 gameOverCurrentTimeDescriptionLeftPos;
    public Vector2 gameOverBestScoreDescriptionLeftPos;

    public int headerBottomLimitY;


    public Vector2 achievementSize;
    public float achievementBronzePosX;
    public float achievementSilverPosX;
    public float achievementGoldPosX;
    public float achievementSilverDifferentPosY;

    /**
     * Builds the layout on the first call and returns the same object afterwards. The constructor
     * reads texture sizes and StatePositions, so both must be able to answer by the time of that
     * first call.
     */
    public static SingleGamePositions getInstance() {
        if (singleGamePositionsSingleton == null) {
            singleGamePositionsSingleton = new SingleGamePositions();
        }
        return singleGamePositionsSingleton;
    }

    private SingleGamePositions() {
        // The header's bottom border sits at about 89.86% of the screen height, truncated to an
        // int. The header text is centered between that border and the top of the screen: with a
        // height of 1000 the border is 898 and the text y is 949.
        final int headerBottomBorderY = (int) (GameRenderer.HEIGHT * 0.8985915f);
        headerTextPos = new Vector2(GameRenderer.CENTER.x, (GameRenderer.HEIGHT + headerBottomBorderY) / 2);


        skipGameButtonSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.BUTTON_RED).getDisplaySize();
        // Positions are centers, so half the button size puts the skip button's lower-left corner
        // on the screen origin.
        skipGameButtonPos = new Vector2(skipGameButtonSize.x / 2.0f, skipGameButtonSize.y / 2.0f);

        Vector2 timeLimitFieldSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_TIME_LIMIT_FIELD).getDisplaySize();
        final float betweenLeftBoardAndTimeField = 44.77612f;
        final int textTabFromRightBoard = 20;

        // The x places the field's left edge 44.78 units from the left border. The y puts the
        // field's center one full field height below the header border.
        achievementLimitFieldPos = new Vector2(betweenLeftBoardAndTimeField + timeLimitFieldSize.x / 2.0f, headerBottomBorderY - timeLimitFieldSize.y);
        // The offset is relative to the field center and anchors right-aligned text 20 units
        // inside the field's right edge.
        achievementLimitTextRightPosOffsetToFieldPos = new Vector2(timeLimitFieldSize.x / 2.0f - textTabFromRightBoard, 0);

        achievementFieldSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_EMPTY_LIMIT_FIELD).getDisplaySize();
        // The icon is a square whose side is 70% of the field height.
        achievementIconSize = new Vector2(1, 1).scl(achievementFieldSize.y).scl(0.7f);
        // This centers the icon in a square slot at the field's left end and raises it by one
        // fifteenth of the field height.
        achievementIconPosOffsetToFieldPos = new Vector2(-achievementFieldSize.x / 2.0f + achievementFieldSize.y / 2.0f, achievementFieldSize.y / 15.0f);

        gameCounterFieldSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_SCORE_EMPTY_FIELD).getDisplaySize();
        // The counter field's left edge touches the limit field's right edge, and both share the
        // same center y.
        gameCounterFieldPos = new Vector2(achievementLimitFieldPos.x + (timeLimitFieldSize.x / 2.0f) + (gameCounterFieldSize.x / 2.0f), achievementLimitFieldPos.y);
        gameCounterFieldLogoPosOffsetToFieldPos = new Vector2(-gameCounterFieldSize.x / 2.0f + gameCounterFieldSize.y / 2.0f, 0);
        gameCounterFieldLogoSize = new Vector2(1, 1).scl(gameCounterFieldSize.y).scl(0.6f);

        // The square logo slot at the left end is excluded from the text area. The resulting
        // offset always equals half the field height: a 300x60 field gives a writable width of 240
        // and an offset of 150 - 120 = 30.
        float widthWriteableCounterField = gameCounterFieldSize.x - gameCounterFieldSize.y;
        gameCounterTextPosOffsetToFieldPos = new Vector2(gameCounterFieldSize.x / 2.0f - widthWriteableCounterField / 2.0f, 0);

        timeFieldSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_TIME_FIELD).getDisplaySize();
        // The time field shares the limit field's x and sits one time-field height below it.
        timeFieldPos = new Vector2(achievementLimitFieldPos.x, achievementLimitFieldPos.y - timeFieldSize.y);
        timeTextRightPosOffsetToFieldPos = new Vector2(timeFieldSize.x / 2.0f - textTabFromRightBoard, 0);

        bestTimeFieldSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_BEST_TIME_FIELD).getDisplaySize();
        // The best-time field touches the time field's right edge and is raised 8 units above it.
        bestTimeFieldPos = new Vector2(timeFieldPos.x + timeFieldSize.x / 2.0f + bestTimeFieldSize.x / 2.0f, timeFieldPos.y + 8);
        // The y offset works out to -8, which cancels the 8-unit raise so the best-time text
        // shares a baseline with the time text.
        bestTimeTextRightPosOffsetToFieldPos = new Vector2(bestTimeFieldSize.x / 2.0f - textTabFromRightBoard, timeFieldPos.y + timeTextRightPosOffsetToFieldPos.y - bestTimeFieldPos.y);

        inputFeedbackPos = new Vector2(GameRenderer.CENTER.x, (GameRenderer.HEIGHT * 7) / 10);
        inputFeedbackSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_TRUE_INPUT).getDisplaySize();

        backgroundPos = new Vector2(GameRenderer.CENTER.x, GameRenderer.CENTER.y);

        Vector2 gameOverSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_WON).getDisplaySize();
        // The banner's top edge touches the top of the screen.
        gameOverPos = new Vector2(GameRenderer.CENTER.x, GameRenderer.HEIGHT - gameOverSize.y / 2.0f);


        gameOverButtonSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.BUTTON_YELLOW).getDisplaySize();
        // This is the bottom edge of the shared panel, derived from its center and size.
        final float panelBottomPosY = StatePositions.getInstance().panelPos.y - StatePositions.getInstance().panelSize.y / 2.0f;
        // Each button's center is half a width plus 15 from the screen center, leaving a 30-unit
        // gap between the two buttons. Both sit one button height above the panel bottom.
        gameOverButtonToGamesPos = new Vector2(GameRenderer.CENTER.x - gameOverButtonSize.x / 2.0f - 15, gameOverButtonSize.y + panelBottomPosY);
        gameOverButtonRepeatPos = new Vector2(GameRenderer.CENTER.x + gameOverButtonSize.x / 2.0f + 15, gameOverButtonToGamesPos.y);

        // On the lost screen the buttons use fixed x values, and their bottom edges rest on the
        // screen bottom.
        gameOverButtonToGamesPos_lost = new Vector2(250.0f, gameOverButtonSize.y / 2.0f);
        gameOverButtonRepeatPos_lost = new Vector2(750.0f, gameOverButtonSize.y / 2.0f);

        // The current-time field sits directly below the game-over banner.
        gameOverCurrentTimePos = new Vector2(611.0f, gameOverPos.y - (gameOverSize.y / 2.0f) - timeFieldSize.y);
        final float currentTimeFieldPosRightBoardX = gameOverCurrentTimePos.x + timeFieldSize.x / 2.0f;
        // The best-score field's right edge lines up with the current-time field's right edge, one
        // time-field height lower.
        gameOverBestScorePos = new Vector2(currentTimeFieldPosRightBoardX - bestTimeFieldSize.x / 2.0f, gameOverCurrentTimePos.y - timeFieldSize.y);
        float timeFieldDescriptionLeftPosX = StatePositions.getInstance().insidePanelLeftPosX + 80.0f;
        gameOverCurrentTimeDescriptionLeftPos = new Vector2(timeFieldDescriptionLeftPosX, gameOverCurrentTimePos.y);
        gameOverBestScoreDescriptionLeftPos = new Vector2(timeFieldDescriptionLeftPosX, gameOverBestScorePos.y);

        // This is the bottom edge of the time field, truncated to an int. ArithmeticPositions uses
        // it as the lower limit of the header area.
        headerBottomLimitY = (int) (timeFieldPos.y - timeFieldSize.y / 2.0f);

        // achievement icons
        achievementSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD).getDisplaySize().scl(0.8f);
        // The bronze medal's left edge touches the current-time field's right edge.
        achievementBronzePosX = achievementSize.x / 2.0f + currentTimeFieldPosRightBoardX;
        // Each following medal is shifted by four fifths of a medal width, so neighbouring medals
        // overlap by one fifth.
        achievementSilverPosX = achievementBronzePosX + achievementSize.x * 4.0f / 5.0f;
        achievementGoldPosX = achievementSilverPosX + achievementSize.x * 4.0f / 5.0f;
        // The silver medal is drawn a third of a medal height lower than the other two.
        achievementSilverDifferentPosY = -achievementSize.y / 3.0f;


    }
}
