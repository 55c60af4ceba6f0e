/*
 * Works out, once, the center point of each main-menu element in game coordinates with the origin
 * at the lower left. The renderer uses these points to draw and touch handling uses them to
 * hit-test, so a drawn button and its touch area share one position. The layout runs from the top
 * down: the logo is placed first and each later element is placed against the edges of one already
 * placed, using display sizes read from the texture atlas. The single instance is built on the
 * first getInstance call, so the atlas must be loaded by then, and its values are never
 * recomputed.
 */
package com.soltaza.mind_games.states.menu_state;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.badlogic.gdx.math.Vector2;

/**
 * This class contains handler/calculator of the coordinates of the different
 * "buttons" for the main menu
 */
public class MenuPositions {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static MenuPositions menuPositionsSingleton;

    /**
     * Every position here is the center of its element, which is what drawTextureCenter and
     * isAreaTouched both expect.
     */
    public Vector2 logoPos;
    public Vector2 playingPos;
    public Vector2 ratingPos;
    public Vector2 helpPos;

    public Vector2 soundPos;
    public Vector2 languagePos;
    public Vector2 vibrationPos;

    public Vector2 exitConfirmationFalsePos;
    public Vector2 exitConfirmationTruePos;
    public Vector2 exitQuestionPos;
    public Vector2 exitConfirmationButtonSize;

    /**
     * One size serves the play, rating and help buttons, so all three hit areas take the play
     * texture's size.
     */
    private Vector2 buttonSize;
    private Vector2 languageSize;
    private Vector2 soundSize;
    private Vector2 vibrationSize;


    public static MenuPositions getInstance() {
        if (menuPositionsSingleton == null) {
            menuPositionsSingleton = new MenuPositions();
        }
        return menuPositionsSingleton;
    }

    private MenuPositions() {
        logoPos = new Vector2();
        logoPos.x = GameRenderer.CENTER.x;
        // For example, a height of 600 puts the logo center at y 490.
        logoPos.y = GameRenderer.HEIGHT * 49 / 60;

        playingPos = new Vector2();
        buttonSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_PLAY).getDisplaySize();
        // The gap is three quarters of a button height: an 80-high button gives a 60 gap, so the
        // play center is the logo's bottom edge minus 40 minus 60.
        float spaceBetweenButtons = buttonSize.y * 3 / 4;
        playingPos.x = GameRenderer.CENTER.x;
        playingPos.y = logoPos.y -
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN).getDisplaySize().y / 2 -
                buttonSize.y / 2 - spaceBetweenButtons;

        ratingPos = new Vector2(GameRenderer.CENTER.x, playingPos.y - buttonSize.y - spaceBetweenButtons);
        helpPos = new Vector2(GameRenderer.CENTER.x, ratingPos.y - buttonSize.y - spaceBetweenButtons);

        // Half the distance from the screen bottom to the help button's bottom edge; the language
        // button's bottom edge is placed on this line.
        float betweenHelpAndBottom = (helpPos.y - buttonSize.y / 2) / 2;

        languageSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LANGUAGE_ENG).getDisplaySize();
        float languagePosY = betweenHelpAndBottom + languageSize.y / 2;

        soundSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SOUND_ON).getDisplaySize();
        // Sound's right edge ends one sound width from the right screen edge, and language sits
        // one and a half language widths to the left of the sound center.
        soundPos = new Vector2(GameRenderer.WIDTH - soundSize.x * 3 / 2, languagePosY);
        languagePos = new Vector2(soundPos.x - languageSize.x * 3 / 2, languagePosY);

        vibrationSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.VIBRATION_ON).getDisplaySize();
        // Vibration hangs directly below sound, its top edge on sound's bottom edge, and is
        // centered horizontally in the gap between language's right edge and sound's left edge.
        float vibrationPosY = soundPos.y - soundSize.y / 2 - vibrationSize.y / 2;
        float betweenLanguageAndSoundPosX = (languagePos.x + languageSize.x / 2 + soundPos.x - soundSize.x / 2) / 2;
        vibrationPos = new Vector2(betweenLanguageAndSoundPosX, vibrationPosY);

        exitConfirmationButtonSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE).getDisplaySize();

        float logoHeight = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN).getDisplaySize().y;
        float logoBottomBoard = logoPos.y - logoHeight/2;
        float betweenLogoAndBottomBoardY = logoBottomBoard / 2;
        // The exit buttons use fixed x values and sit halfway between the screen bottom and the
        // logo's bottom edge.
        exitConfirmationFalsePos = new Vector2(250.0F, betweenLogoAndBottomBoardY);
        exitConfirmationTruePos = new Vector2(750.0F, betweenLogoAndBottomBoardY);

        float buttonsTopBoard = exitConfirmationFalsePos.y + exitConfirmationButtonSize.y/2;
        // The exit question is centered between the logo's bottom edge and the exit buttons' top
        // edge.
        float betweenLogoAndButtonsY = (logoBottomBoard + buttonsTopBoard )/2;
        exitQuestionPos = new Vector2(GameRenderer.CENTER.x, betweenLogoAndButtonsY);

    }


    /**
     * method convert touched coordinates into corresponding id
     * @param x x coordinate of the touched point put as game point with lower left
     *          corner as origin in window coordinates.
     * @param y y coordinate of the touched point put as game point with lower left
     *          corner as origin in window coordinates.
     * @return
     * 320 (play), 322 (rating), 325 (help), 327 (language),
     * 326 (sound), 328 (vibration)
     * or
     * -999 if no button was touched
     */
    public int getInput(int x, int y) {
        // Areas are tested in this order and the first hit wins, so if two areas overlap the
        // earlier one takes the touch.
        if (InputHandler.isAreaTouched(x, y, playingPos, buttonSize)) {
            return 320;
        } else if (InputHandler.isAreaTouched(x, y, ratingPos, buttonSize)) {
            return 322;
        } else if (InputHandler.isAreaTouched(x, y, helpPos, buttonSize)) {
            return 325;
        } else if (InputHandler.isAreaTouched(x, y, languagePos, languageSize)) {
            return 327;
        } else if (InputHandler.isAreaTouched(x, y, soundPos, soundSize)) {
            return 326;
        } else if (InputHandler.isAreaTouched(x, y, vibrationPos, vibrationSize)) {
            return 328;
        } else {
            return -999;
        }
    }

}
