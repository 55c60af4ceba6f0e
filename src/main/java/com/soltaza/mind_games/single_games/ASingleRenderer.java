/*
 * Draws the shared screen of a single-player timed game and turns touches on its info and
 * game-over screens into numeric input codes. drawGame draws the time, best time, achievement
 * limit, game counter, the overlay for the current state and the header. drawGameState hands each
 * state to a subclass hook (renderRunning, showTrueInput, renderRules, getDescription) or to the
 * skipping-state renderer. The public static draw helpers take values and positions as arguments
 * and fetch the GameRenderer and SingleGamePositions singletons themselves, so they can be used
 * without an instance. The background is picked at random once, in the constructor.
 */
package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.app_strings.SingleGameStrings;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.helper.skipping_state.SkippingStateRenderer;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class ASingleRenderer {

    /**
     * Number of background variants; getBackgroundTextureRegion appends an index from 0 to this
     * value minus one to the BACKGROUND_ name.
     */
    private static final int QUANTITY_BACKGROUNDS = 4;

    protected ASingleGame game;
    protected GameRenderer gameRenderer;
    protected SingleGamePositions singleGamePositions;
    /**
     * Picked once during construction, so the background stays the same for the life of this
     * renderer.
     */
    private final AtlasTextureRegion backgroundTextureRegion;
    protected SingleGameStrings gameStrings;
    private StatePositions statePositions;
    private SkippingStateRenderer skippingStateRenderer;

    public ASingleRenderer(ASingleGame game) {
        this.game = game;
        this.gameRenderer = GameRenderer.getGameRenderer();
        this.singleGamePositions = SingleGamePositions.getInstance();
        // This overridable method runs before any subclass constructor body, so an override must
        // not depend on subclass fields.
        this.backgroundTextureRegion = getBackgroundTextureRegion();
        // Strings are looked up by the game's name, so the game must already be able to report its
        // name here.
        this.gameStrings = AssetLoader.getApplicationStrings().getSingleGameStrings(game.getGameName());
        this.statePositions = StatePositions.getInstance();
        this.skippingStateRenderer = new SkippingStateRenderer(game);
    }

    /**
     * Later draws paint over earlier ones, so the header comes after the state overlay; the
     * background is not drawn here but by drawBackground.
     */
    public void drawGame() {
        drawSingleScore();
        drawBestScore();
        drawAchievementLimit();
        drawGameCounter();
        drawGameState();
        drawHeader();
    }

    /**
     * A state that has no case below draws no overlay.
     */
    public void drawGameState() {
        switch (game.getGameState()) {
            case INFO:
                renderInfo();
                break;
            case SKIPPING:
                skippingStateRenderer.renderState();
                break;
            case RUNNING:
                renderRunning();
                break;
            case CHOSEN:
                renderChoosed();
                break;
            case LOSE:
                renderGameOver(false);
                break;
            case WON:
                renderGameOver(true);
        }
    }


    private void drawHeader() {
        gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN_MINI),
                statePositions.logoPos);
        Vector2 headerTextPos;
        // The info and skipping screens use the menu layout's header position; every other state
        // uses the in-game header position.
        if (game.getGameState() != ASingleGame.State.INFO && game.getGameState() != ASingleGame.State.SKIPPING) {
            headerTextPos = singleGamePositions.headerTextPos;
        } else {
            headerTextPos = statePositions.headerTextPos;
        }
        gameRenderer.drawTextCenter(gameStrings.getTitle(), headerTextPos.x, headerTextPos.y, statePositions.headerTextWidth);
    }

    private void drawSingleScore() {
        drawSingleScore(gameRenderer.getAsStringWithNPositionsAfterComma(game.getCurrentTime()), singleGamePositions.timeFieldPos);
    }

    /**
     * position is the centre of the field; a copy is taken before adding the offset so the shared
     * position vector is not changed.
     */
    public static void drawSingleScore(Object time, Vector2 position) {
        GameRenderer gameRenderer = GameRenderer.getGameRenderer();
        SingleGamePositions singleGamePositions = SingleGamePositions.getInstance();
        gameRenderer.drawTextureCenter(TextureRegionName.SINGLE_GAME_TIME_FIELD, position);
        Vector2 timeTextRightPos = position.cpy().add(singleGamePositions.timeTextRightPosOffsetToFieldPos);
        gameRenderer.drawTextRight(time, timeTextRightPos);
    }

    private void drawBestScore() {
        String highScoreTime;
        if (game.hasHighScoreTime()) {
            highScoreTime = gameRenderer.getAsStringWithNPositionsAfterComma(game.getLastHighScoreTime());
        } else {
            // With no high score yet, the field is drawn with empty text.
            highScoreTime = "";
        }
        drawBestScore(highScoreTime, singleGamePositions.bestTimeFieldPos);
    }

    public static void drawBestScore(Object highScoreTime, Vector2 position) {
        GameRenderer gameRenderer = GameRenderer.getGameRenderer();
        SingleGamePositions singleGamePositions = SingleGamePositions.getInstance();
        gameRenderer.drawTextureCenter(TextureRegionName.SINGLE_GAME_BEST_TIME_FIELD, position);
        Vector2 bestScoreTextPos = position.cpy().add(singleGamePositions.bestTimeTextRightPosOffsetToFieldPos);
        gameRenderer.drawTextRight(highScoreTime, bestScoreTextPos);
    }

    private void drawAchievementLimit() {
        TextureRegionName achievementName;
        float achievementLimit;
        // The tier is chosen from the current time with inclusive limits, checking gold first. For
        // example, with a gold limit of 10 and a silver limit of 20, a time of 8 or 10 shows gold
        // with 10, 15 shows silver with 20, and 25 shows bronze with TIME_LIMIT.
        if (game.getCurrentTime() <= game.getAchievementLimitTimeGold()) {
            achievementName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD;
            achievementLimit = game.getAchievementLimitTimeGold();
        } else if (game.getCurrentTime() <= game.getAchievementLimitTimeSilver()) {
            achievementName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_SILVER;
            achievementLimit = game.getAchievementLimitTimeSilver();
        } else {
            achievementName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_BRONZE;
            achievementLimit = ASingleGame.TIME_LIMIT;
        }
        drawAchievementLimit(achievementName, achievementLimit, singleGamePositions.achievementLimitFieldPos);
    }

    /**
     * Draws the empty field, then the tier icon scaled to achievementIconSize at an offset, then
     * the limit right-aligned at another offset, all relative to positionCenter.
     */
    public static void drawAchievementLimit(TextureRegionName achievementName, float achievementLimit, Vector2 positionCenter) {
        GameRenderer gameRenderer = GameRenderer.getGameRenderer();
        SingleGamePositions singleGamePositions = SingleGamePositions.getInstance();
        gameRenderer.drawTextureCenter(TextureRegionName.SINGLE_GAME_EMPTY_LIMIT_FIELD, positionCenter);
        Vector2 achievementPos = positionCenter.cpy().add(singleGamePositions.achievementIconPosOffsetToFieldPos);
        gameRenderer.drawTextureCenter(achievementName, achievementPos, singleGamePositions.achievementIconSize);
        Vector2 timeLimitRightPos = positionCenter.cpy().add(singleGamePositions.achievementLimitTextRightPosOffsetToFieldPos);
        gameRenderer.drawTextRight(gameRenderer.getAsStringWithNPositionsAfterComma(achievementLimit), timeLimitRightPos);
    }

    public void drawGameCounter() {
        drawGameCounter(game.getGamesNumberLeftToPlay(), singleGamePositions.gameCounterFieldPos);
    }

    /**
     * Draws the empty field, the main logo at an offset, and the count centred at its own offset
     * from the field.
     */
    public static void drawGameCounter(int gamesNumberLeftToPlay, Vector2 position) {
        GameRenderer gameRenderer = GameRenderer.getGameRenderer();
        SingleGamePositions singleGamePositions = SingleGamePositions.getInstance();
        gameRenderer.drawTextureCenter(TextureRegionName.SINGLE_GAME_SCORE_EMPTY_FIELD, position);
        Vector2 logoPos = position.cpy().add(singleGamePositions.gameCounterFieldLogoPosOffsetToFieldPos);
        gameRenderer.drawTextureCenter(TextureRegionName.LOGO_MAIN, logoPos, singleGamePositions.gameCounterFieldLogoSize);
        Vector2 counterPos = position.cpy().add(singleGamePositions.gameCounterTextPosOffsetToFieldPos);
        gameRenderer.drawTextCenter(gamesNumberLeftToPlay, counterPos);
    }

    /**
     * Stretches the chosen background to the full screen size.
     */
    public void drawBackground() {
        gameRenderer.drawTextureCenter(backgroundTextureRegion.getTextureRegion(), singleGamePositions.backgroundPos, GameRenderer.SCREEN_SIZE);
    }

    /**
     * The info screen draws the panel and line, then the description from its top-left corner,
     * then the rules, and the skip button only while the skip option is active.
     */
    private void renderInfo() {
        renderInfoPanelWithLine();
        DisplayCoordinates displayCoordinates = gameRenderer.drawText(getDescription(), statePositions.descriptionTextTopLeftPos, GameRenderer.TEXT_ALIGNMENT.LEFT_TOP, statePositions.descriptionTextWidth);
        // The bottom edge of the drawn description is passed on so that a subclass's rules can
        // start below it.
        renderRules(displayCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM));
        if (game.isSkipOptionActive()) {
            gameRenderer.drawTextureCenter(TextureRegionName.BUTTON_RED
                    , singleGamePositions.skipGameButtonPos, singleGamePositions.skipGameButtonSize);
            gameRenderer.drawText(gameStrings.getStringForCurrentLanguageByKey(StringKeys.SINGLE_GAME_SKIP_GAME)
                    , singleGamePositions.skipGameButtonPos, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, singleGamePositions.skipGameButtonSize.x);
        }

    }

    private void renderInfoPanelWithLine() {
        gameRenderer.drawTextureCenter(TextureRegionName.MENU_PANEL, StatePositions.getInstance().panelPos);
        gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_LINE), statePositions.headerLinePos);
    }

    /**
     * The chosen state redraws the running board and then places the true or false feedback image
     * over it.
     */
    private void renderChoosed() {
        renderRunning();
        drawInputFeedback(game.isChosenInputTrue());
    }

    /**
     * The won layout shows a panel with the current and best times and the achievements earned for
     * each. The lost layout draws the feedback, the board and the correct answer, then dims all of
     * them with a translucent black panel. In both layouts the buttons come last so they sit on
     * top, at positions matching calculateGameOverScreenInput.
     */
    protected void renderGameOver(boolean isWinner) {
        Vector2 toGamesButtonPosition;
        Vector2 repeatButtonPosition;
        if (isWinner) {
            gameRenderer.drawTextureCenter(TextureRegionName.MENU_PANEL, StatePositions.getInstance().panelPos);
            gameRenderer.drawTextureCenter(TextureRegionName.SINGLE_GAME_WON, singleGamePositions.gameOverPos);
            gameRenderer.drawTextLeft(gameStrings.getStringForCurrentLanguageByKey(StringKeys.SINGLE_GAME_GAME_OVER_CURRENT_TIME_FIELD_DESCRIPTION), singleGamePositions.gameOverCurrentTimeDescriptionLeftPos);
            gameRenderer.drawTextureCenter(TextureRegionName.SINGLE_GAME_TIME_FIELD, singleGamePositions.gameOverCurrentTimePos);
            // If the time ran past TIME_LIMIT, the limit is displayed and used to choose
            // achievements instead.
            float currentTime = Math.min(game.currentTime, ASingleGame.TIME_LIMIT);
            // Uses the best-time field's x with the current-time field's y, so both times line up
            // in one column.
            gameRenderer.drawTextCenter(gameRenderer.getAsStringWithNPositionsAfterComma(currentTime), singleGamePositions.gameOverBestScorePos.x, singleGamePositions.gameOverCurrentTimePos.y);
            renderAchievementsForGameOver(currentTime, singleGamePositions.gameOverCurrentTimePos.y);
            gameRenderer.drawTextLeft(
                    gameStrings.getStringForCurrentLanguageByKey(StringKeys.SINGLE_GAME_GAME_OVER_BEST_TIME_FIELD_DESCRIPTION),
                    singleGamePositions.gameOverBestScoreDescriptionLeftPos);
            gameRenderer.drawTextureCenter(TextureRegionName.SINGLE_GAME_BEST_TIME_FIELD, singleGamePositions.gameOverBestScorePos);
            if (game.hasHighScoreTime()) {
                float highScoreTime = game.getLastHighScoreTime();
                gameRenderer.drawTextCenter(gameRenderer.getAsStringWithNPositionsAfterComma(highScoreTime), singleGamePositions.gameOverBestScorePos);
                renderAchievementsForGameOver(highScoreTime, singleGamePositions.gameOverBestScorePos.y);
            }

            toGamesButtonPosition = singleGamePositions.gameOverButtonToGamesPos;
            repeatButtonPosition = singleGamePositions.gameOverButtonRepeatPos;
        } else {
            // Here the feedback is drawn before the board, and the black panel drawn afterwards
            // covers everything beneath the buttons.
            drawInputFeedback(game.isGameWon());
            renderRunning();
            showTrueInput();
            gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.BLACK_TRANSPARENT_PANEL).getTextureRegion(), GameRenderer.CENTER, GameRenderer.SCREEN_SIZE);
            toGamesButtonPosition = singleGamePositions.gameOverButtonToGamesPos_lost;
            repeatButtonPosition = singleGamePositions.gameOverButtonRepeatPos_lost;
        }

        gameRenderer.drawTextureCenter(TextureRegionName.BUTTON_YELLOW, toGamesButtonPosition);
        gameRenderer.drawTextCenter(gameStrings.getStringForCurrentLanguageByKey(StringKeys.SINGLE_GAME_GAME_OVER_TO_GAMES_BUTTON), toGamesButtonPosition);

        gameRenderer.drawTextureCenter(TextureRegionName.BUTTON_RED, repeatButtonPosition);
        gameRenderer.drawTextCenter(gameStrings.getStringForCurrentLanguageByKey(StringKeys.SINGLE_GAME_GAME_OVER_REPEAT_BUTTON), repeatButtonPosition);
    }


    /**
     * Draws nothing for a null or empty set. Each tier has its own x, and bronze and gold sit half
     * of achievementSilverDifferentPosY below yPosition while silver sits half of it above. For
     * example, yPosition 500 and an offset of 40 put bronze and gold at 480 and silver at 520, so
     * the iteration order of the set does not matter.
     */
    private void renderAchievementsForGameOver(float gameTime, float yPosition) {
        Set<SingleGameAchievement> achievements = game.getAchievementsForTime(gameTime);
        if (achievements != null && !achievements.isEmpty()) {
            float firstAchievementY = yPosition - singleGamePositions.achievementSilverDifferentPosY / 2;
            for (SingleGameAchievement achievement : achievements) {
                float yPositionAchievement = firstAchievementY;
                float xPosition;
                TextureRegionName achievementTextureName;

                switch (achievement) {
                    case BRONZE:
                        xPosition = singleGamePositions.achievementBronzePosX;
                        achievementTextureName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_BRONZE;

                        break;
                    case SILVER:
                        xPosition = singleGamePositions.achievementSilverPosX;
                        yPositionAchievement += singleGamePositions.achievementSilverDifferentPosY;
                        achievementTextureName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_SILVER;
                        break;
                    case GOLD:
                        xPosition = singleGamePositions.achievementGoldPosX;
                        achievementTextureName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD;
                        break;
                    default:
                        // Any value without a case is skipped and draws nothing.
                        continue;
                }
                gameRenderer.drawTextureCenter(achievementTextureName, new Vector2(xPosition, yPositionAchievement), singleGamePositions.achievementSize);
            }
        }
    }

    /**
     * Places the arrow against the point (x, y). If an arrow standing above the point would reach
     * past headerBottomLimitY, it is turned 180 degrees and centred below the point; otherwise it
     * is centred above. For example, with an arrow height of 60, y of 900 and a limit of 940, 960
     * is greater than 940, so the arrow is rotated and centred at 870. The z component of the
     * Vector3 carries the rotation in degrees.
     */
    protected void showArrowTo(float xPosition, float yPosition) {
        AtlasTextureRegion arrowToDown = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RED_ARROW_TO_DOWN);
        Vector2 arrowSize = arrowToDown.getDisplaySize();
        float rotationGrad;
        float yArrowCenter;

        if (arrowSize.y + yPosition > SingleGamePositions.getInstance().headerBottomLimitY) {
            rotationGrad = 180;
            yArrowCenter = yPosition - (arrowSize.y / 2);
        } else {
            rotationGrad = 0;
            yArrowCenter = yPosition + (arrowSize.y / 2);
        }
        gameRenderer.drawTextureCenterWithRotation(arrowToDown, new Vector3(xPosition, yArrowCenter, rotationGrad));
    }

    /**
     * A true input always shows the true image; a false input shows the time-over image when the
     * game's time is over, and the false image otherwise.
     */
    protected void drawInputFeedback(boolean isInputTrue) {
        TextureRegionName feedbackTextureName;
        if (isInputTrue) {
            feedbackTextureName = TextureRegionName.SINGLE_GAME_TRUE_INPUT;
        } else if (game.isTimeOver()) {
            feedbackTextureName = TextureRegionName.SINGLE_GAME_TIME_OVER;
        } else {
            feedbackTextureName = TextureRegionName.SINGLE_GAME_FALSE_INPUT;
        }
        gameRenderer.drawTextureCenter(feedbackTextureName, singleGamePositions.inputFeedbackPos);
    }

    /**
     * Returns 13 for a touch on the skip button while it is active; this check runs first, so it
     * wins even inside the central area. Returns 12 for a touch with x strictly between 133.33 and
     * 866.67 and y strictly between HEIGHT / 8.5 and HEIGHT * 6 / 7, and -999 for anything else.
     */
    public int calculateInfoScreenInput(int x, int y) {
        return game.isSkipOptionActive() && InputHandler.isAreaTouched(x, y, singleGamePositions.skipGameButtonPos, singleGamePositions.skipGameButtonSize) ? 13
                : x > 133.33333333333334 && x < 866.6666666666666 && y > GameRenderer.HEIGHT / 8.5 && y < GameRenderer.HEIGHT * 6 / 7 ? 12
                : -999;
    }

    /**
     * Button positions follow the won or lost layout chosen by isGameWon, as in renderGameOver.
     * Returns 213 for the to-games button (checked first), 212 for the repeat button and -999 for
     * anything else.
     */
    public int calculateGameOverScreenInput(int x, int y) {
        boolean isWonScreen = game.isGameWon();
        return InputHandler.isAreaTouched(x, y, isWonScreen ? singleGamePositions.gameOverButtonToGamesPos : singleGamePositions.gameOverButtonToGamesPos_lost, singleGamePositions.gameOverButtonSize) ? 213
                : InputHandler.isAreaTouched(x, y, isWonScreen ? singleGamePositions.gameOverButtonRepeatPos : singleGamePositions.gameOverButtonRepeatPos_lost, singleGamePositions.gameOverButtonSize) ? 212
                : -999;
    }

    /**
     * Math.random() * 4 is truncated to 0 through 3; for example 0.6 gives 2.4, then 2, which
     * selects BACKGROUND_2. valueOf throws IllegalArgumentException if the enum has no constant
     * with that name.
     */
    protected AtlasTextureRegion getBackgroundTextureRegion() {
        return AssetLoader.getAtlasTextureRegionByName(
                TextureRegionName.valueOf(TextureRegionName.BACKGROUND_.toString() + (int) (Math.random() * QUANTITY_BACKGROUNDS)));
    }

    /**
     * Draws the running board; the chosen and lost screens also reuse it underneath their
     * overlays.
     */
    protected abstract void renderRunning();

    protected String getDescription() {
        return gameStrings.getDescription();
    }

    /**
     * topDisplayLimit is the y of the description's bottom edge; by default nothing is drawn.
     */
    protected void renderRules(float topDisplayLimit) {
        //is intended for a game to render rules
    }

    /**
     * Draws the correct answer; the lost screen calls it after the board.
     */
    public abstract void showTrueInput();

    /**
     * Returns nine new points built from fixed fractions, each scaled by the area size and shifted
     * by the area's left and bottom edges. For example, with left 100, bottom 200, width 400 and
     * height 300, (0.75, 0.8) becomes (400, 440). Fractions of 0 and 1 put some points on the
     * area's edge, and each call builds a fresh list.
     */
    protected List<Vector2> get9DistributedPositions(float areaLeftLimitX, float areaBottomLimit, float areaWidth, float areaHeight) {
        List<Vector2> positions = new ArrayList<Vector2>();
        positions.add(new Vector2(0, 1));
        positions.add(new Vector2(0.75f, 0.8f));
        positions.add(new Vector2(0.35f, 0.6f));
        positions.add(new Vector2(0.5f, 0.7f));
        positions.add(new Vector2(1, 0.5f));
        positions.add(new Vector2(0.25f, 0.8f));
        positions.add(new Vector2(0.75f, 0.2f));
        positions.add(new Vector2(0.6f, 0.3f));
        positions.add(new Vector2(0.15f, 0.4f));

        for (Vector2 position : positions) {
            position.scl(areaWidth, areaHeight).add(areaLeftLimitX, areaBottomLimit);
        }

        return positions;
    }

    public SingleGameStrings getGameStrings() {
        return gameStrings;
    }

    /**
     * Returns the renderer that drawGameState uses for the SKIPPING state.
     */
    public SkippingStateRenderer getSkippingStateRenderer() {
        return skippingStateRenderer;
    }
}
