/*
 * Draws the main menu each frame from the shared MenuPositions layout, picking one of two screens
 * by the handler's exit-request flag. One screen shows the exit question with decline and confirm
 * buttons. The other shows the logo, three navigation buttons with localized titles, and the
 * language, sound and vibration toggles. Toggle images are chosen from the current settings on
 * every draw, so a click handled by MenuHandler shows on the next frame without the renderer being
 * told.
 */
package com.soltaza.mind_games.states.menu_state;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.app_strings.StateStrings;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.Gdx;

/**
 * Implementation of the {@link AStateRenderer} for the menu state which
 * additionally is responsible to draw "sound", "vibration" etc
 * which can be changed onClick()
 */
public class MenuRenderer extends AStateRenderer {

    /**
     * Supplies the exit flag and the current language; the renderer keeps no menu state of its
     * own.
     */
    private MenuHandler menuHandler;
    private MenuPositions menuPositions;

    public MenuRenderer(MenuHandler menuHandler) {
        this.menuPositions = MenuPositions.getInstance();
        this.menuHandler = menuHandler;
    }

    @Override
    protected void drawState() {
        // This matches the branch in MenuHandler.calculateInputOnTouch, so only the buttons drawn
        // here can be hit.
        if (menuHandler.wasExitRequired()) {
            drawExitConfirmation();
        } else {
            drawLogo();
            drawInputButtons();
            drawLanguage();
            drawSound();
            drawVibration();
        }
    }


    /**
     * method draws TextureRegions which lets the user confirm or decline his exit request
     */
    private void drawExitConfirmation() {
        drawLogo();
        gameRenderer.drawTextCenterBigFont(getStateTitle(GameManager.State.EXIT), menuPositions.exitQuestionPos);
        // The left button at x 250 declines (input 324) and the right button at x 750 confirms
        // (input 323).
        gameRenderer.drawTextureCenter(TextureRegionName.COLOR_WORD_GAME_INPUT_FALSE, menuPositions.exitConfirmationFalsePos);
        gameRenderer.drawTextureCenter(TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE, menuPositions.exitConfirmationTruePos);
    }

    /**
     * method draws game logo at the front
     */
    private void drawLogo() {
        gameRenderer.drawTextureCenter(
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN),
                menuPositions.logoPos);
    }


    /**
     * method draws basic application inputs
     */
    private void drawInputButtons() {
        gameRenderer.drawTextureCenter(
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_PLAY),
                menuPositions.playingPos);
        // The title is drawn after the texture at the same center, so it appears on top of the
        // button.
        gameRenderer.drawTextCenter(getStateTitle(GameManager.State.PLAYING), menuPositions.playingPos);

        gameRenderer.drawTextureCenter(
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_RATING),
                menuPositions.ratingPos);
        gameRenderer.drawTextCenter(getStateTitle(GameManager.State.RATING), menuPositions.ratingPos);

        gameRenderer.drawTextureCenter(
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_HELP),
                menuPositions.helpPos);
        gameRenderer.drawTextCenter(getStateTitle(GameManager.State.HELP), menuPositions.helpPos);
    }


    /**
     * method draws the "language" button
     */
    private void drawLanguage() {
        TextureRegionName languageName;
        // Reads the handler's language field, which changeLanguage moves to the next value and
        // saves.
        switch (menuHandler.getAppLanguage()) {
            case ENG:
                languageName = TextureRegionName.LANGUAGE_ENG;
                break;
            case GER:
                languageName = TextureRegionName.LANGUAGE_GER;
                break;
            case RUS:
                languageName = TextureRegionName.LANGUAGE_RUS;
                break;
            // Reached only for a value not listed above, such as a language added to AppLanguage
            // with no texture here; the button is then skipped and a log line is written.
            default:
                Gdx.app.log("MenuRenderer", "Cannot define language");
                return;
        }
        gameRenderer.drawTextureCenter(
                AssetLoader.getAtlasTextureRegionByName(languageName), menuPositions.languagePos);
    }

    private void drawSound() {
        // Reads the stored preference instead of the handler's field; switchSound writes that
        // preference, so the toggled image appears on the next draw.
        AtlasTextureRegion soundTexture = AssetLoader.getAtlasTextureRegionByName(
                MenuHandler.isSoundOn() ? TextureRegionName.SOUND_ON : TextureRegionName.SOUND_OFF);
        gameRenderer.drawTextureCenter(soundTexture, menuPositions.soundPos);
    }

    private void drawVibration() {
        AtlasTextureRegion vibrationTexture = AssetLoader.getAtlasTextureRegionByName(
                MenuHandler.isVibrationOn() ? TextureRegionName.VIBRATION_ON : TextureRegionName.VIBRATION_OFF);
        gameRenderer.drawTextureCenter(vibrationTexture, menuPositions.vibrationPos);
    }

    private String getStateTitle(GameManager.State state) {
        StateStrings stateStrings = AssetLoader.getApplicationStrings().getStateStrings(state);
        // Gives an empty title when no strings exist for the state, so the button draws without
        // text instead of failing.
        return stateStrings != null ? stateStrings.getTitle() : "";
    }
}
