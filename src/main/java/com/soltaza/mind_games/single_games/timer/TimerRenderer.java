/*
 * Draws the timer game. While the timer is below SHOW_TILL it shows the countdown; after that it
 * shows a question mark both in the middle and in the score field, together with the single input
 * field. After input, the round's time is shown in seconds, green on a win and red otherwise, with
 * a too-early note unless the game ended by time-over. renderRules draws a sample countdown ending
 * at 0 with a scaled input field below it.
 */
package com.soltaza.mind_games.single_games.timer;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.app_strings.SingleGameStrings;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * {@link ASingleRenderer} implementation for {@link TimerGame}<br>
 *
 */
public class TimerRenderer extends ASingleRenderer {

    /**
     * Keys looked up in the timer game's localized strings, one for the seconds unit and one for
     * the too-early note.
     */
    public static final String MULTI_STRING_KEY_SECOND = "secKey";
    public static final String MULTI_STRING_KEY_TOO_EARLY = "toEarlyKey";
    private static final String UNKNOWN = "?";


    private TimerGame game;
    private TimerPositions timerPositions;
    private SingleGameStrings singleGameStrings;

    ////////////////////////////////////////////////////////////////

    public TimerRenderer(ASingleGame game) {
        super(game);
        this.game = (TimerGame) game;
        this.timerPositions = TimerPositions.getInstance();
        this.singleGameStrings = AssetLoader.getApplicationStrings().getSingleGameStrings(SingleGameName.TIMER);
    }


    ///////////////////////////////////////////////////////////////////

    @Override
    protected void renderRunning() {
        // From SHOW_TILL on, while the round is still running, the score field is hidden behind a
        // question mark.
        if (ASingleGame.State.RUNNING.equals(game.getGameState()) && game.getTimer() >= game.getSHOW_TILL()) {
            drawSingleScore(UNKNOWN, singleGamePositions.timeFieldPos);
        }
        // Shows (int)(-timer + 1), e.g. a timer of -7.3 gives 8 and -5.2 gives 6. From -5 onwards
        // only a question mark is drawn.
        Object timeText = game.getTimer() < game.getSHOW_TILL() ? (int)(-game.getTimer() + 1) : UNKNOWN;
        gameRenderer.drawTextCenterBigFont(timeText, timerPositions.timePos.x, timerPositions.timePos.y);
        gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.TIMER_GAME_INPUT_FIELD), timerPositions.inputPos);

    }

    @Override
    protected void drawInputFeedback(boolean isInputTrue)
    {
        super.drawInputFeedback(isInputTrue);
        showCurrentTimeAfterInput(isInputTrue);
    }

    @Override
    public void showTrueInput() {
        // Drawn in red as a wrong-answer display; whether the too-early suffix appears depends
        // only on time-over.
        showCurrentTimeAfterInput(false);
    }

    private void showCurrentTimeAfterInput(boolean isInputTrue)
    {
        float timerCurrentGame = MindGame.round(game.getTimer());
        String textToShow = gameRenderer.getAsStringWithNPositionsAfterComma(timerCurrentGame) + " " + singleGameStrings.getStringForCurrentLanguageByKey(MULTI_STRING_KEY_SECOND);
        Color color;
        if (isInputTrue)
        {
            color = Color.GREEN;
        }else
        {
            color = Color.RED;
            // A time-over loss has its timer clamped to the remaining time, so only early presses
            // get the too-early note.
            if (!game.isTimeOver())
            {
                textToShow += " " + singleGameStrings.getStringForCurrentLanguageByKey(MULTI_STRING_KEY_TOO_EARLY);
            }
        }
        // Text width is limited to 95% of the screen width.
        gameRenderer.drawTextBigFont(textToShow, color, timerPositions.resultTimePos.x, timerPositions.resultTimePos.y, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, GameRenderer.WIDTH * 0.95f);
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        float textPosX = GameRenderer.CENTER.x;
        float linePosY = topDisplayLimit * 4 / 5;
        GameRenderer.TEXT_ALIGNMENT alignment = GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER;
        // Each line has a different number of trailing spaces, so under centre alignment the
        // visible digits sit at different horizontal offsets.
        DisplayCoordinates textCoordinates = gameRenderer.drawTextBigFont("3...      ", Color.RED, textPosX, linePosY, alignment, null);
        // The step between lines is four times the first line's half-height, i.e. two text
        // heights.
        float lineDiffPosY = (linePosY - textCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM)) *4;
        linePosY -= lineDiffPosY;
        gameRenderer.drawTextBigFont("2...   ", Color.RED, textPosX, linePosY, alignment, null);
        linePosY -= lineDiffPosY;
        gameRenderer.drawTextBigFont("1...", Color.RED, textPosX, linePosY, alignment, null);
        linePosY -= lineDiffPosY;
        gameRenderer.drawTextBigFont("0", Color.RED, textPosX, linePosY, alignment, null);
        Vector2 inputTextureSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.TIMER_GAME_INPUT_FIELD).getDisplaySize();
        // Scales the field so its height equals two line steps. The next step then places its top
        // edge half a step below the 0.
        float textureSizeFactor = (lineDiffPosY*2) / inputTextureSize.y;
        inputTextureSize.scl(textureSizeFactor);
        linePosY -= lineDiffPosY / 2 + inputTextureSize.y /2 ;
        gameRenderer.drawTextureCenter(TextureRegionName.TIMER_GAME_INPUT_FIELD, new Vector2(textPosX, linePosY), inputTextureSize);

    }


}
