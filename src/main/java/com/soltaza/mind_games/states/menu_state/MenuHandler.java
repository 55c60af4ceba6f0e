package com.soltaza.mind_games.states.menu_state;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.evaluation.EvaluationHandler;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.Gdx;

import java.util.Arrays;

/**
 * {@link AStateHandler} for the menu state.
 * Additionally handles the exit confirmation and the sound, vibration
 * and language settings.
 */
public class MenuHandler extends AStateHandler {

    // saving at AppPreferences storage
    public static final String LANGUAGE_KEY = "appLanguage key";
    private static final String SOUND_KEY = "sound key";
    private static final String VIBRATION_KEY = "vibrationKey";

    private GameManager gameManager;
    private boolean isExitConfirmed;

    private boolean isSoundOn;
    private boolean isVibrationOn;

    public static final AppLanguage DEFAULT_LANGUAGE = AppLanguage.ENG;
    private AppLanguage appLanguage;


    public MenuHandler (GameManager gameManager) {
        this.gameManager = gameManager;
        // Sound and vibration both read as false until the user first toggles them.
        isSoundOn = isSoundOn();
        isVibrationOn = isVibrationOn();
        // The stored name must match a constant exactly; valueOf throws IllegalArgumentException
        // for any other value, such as a renamed constant. Without a stored value the language is
        // ENG.
        appLanguage = AppLanguage.valueOf(MindGame.preferences.getString(LANGUAGE_KEY, DEFAULT_LANGUAGE.toString()));
        Gdx.app.log("MenuHandler", "created");
    }

    @Override
    public void update(float delta) {}

    @Override
    public AStateRenderer getStateRenderer() {
        return new MenuRenderer(this);
    }

    @Override
    public boolean isOver() {
        // The menu state ends only once an exit was requested and then confirmed with input 323.
        return wasExitRequired() && isExitConfirmed;
    }

    /**
     * performs the action belonging to the given menu input id
     *
     * @param input menu input id
     * @return true if the input was handled
     */
    @Override
    public boolean onClick(int input) {
        // These ids must match the ones produced by calculateInputOnTouch and
        // MenuPositions.getInput. 323 and 324 only come from the exit confirmation screen.
        switch (input) {
            case 320: // play
                gameManager.setState(getGameStateOnPlayingClick());
                return true;
            case 322: // rating
                gameManager.setState(GameManager.State.RATING);
                return true;
            case 325: // help
                gameManager.setState(GameManager.State.HELP);
                return true;
            case 326: // sound
                switchSound();
                return true;
            case 327: // language
                changeLanguage();
                return true;
            case 328: // vibration
                switchVibration();
                return true;
            case 323: // exit confirmed
                isExitConfirmed = true;
                return true;
            case 324: // exit declined
                // Declining clears the request, so the normal menu is drawn again; isExitConfirmed
                // stays false.
                setExitRequired(false);
                return true;
            default:
                return false;
        }
    }


    /**
     * this method is used to calculate the menu input id
     * corresponding to the current touch position
     * @param xGameScreenPosition x coordinate of the touched point put as game point with lower left
     *                            corner as origin in window coordinates.
     * @param yGameScreenPosition y coordinate of the touched point put as game point with lower left
     *                            corner as origin in window coordinates.
     * @return menu input id to the current touch position, or -999 if nothing was touched
     */
    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        // -999 means no button was hit, and onClick returns false for it.
        int input = -999;
        // While the exit question is shown, only the two confirmation buttons are hit-tested and
        // the menu buttons cannot be pressed.
        if (gameManager.getStateHandler().wasExitRequired()) {
            MenuPositions menuPositions = MenuPositions.getInstance();
            if (InputHandler.isAreaTouched(xGameScreenPosition, yGameScreenPosition,
                    menuPositions.exitConfirmationFalsePos, menuPositions.exitConfirmationButtonSize)) {
                input = 324;
            } else if (InputHandler.isAreaTouched(xGameScreenPosition, yGameScreenPosition,
                    menuPositions.exitConfirmationTruePos, menuPositions.exitConfirmationButtonSize)) {
                input = 323;
            }
        } else {
            input = MenuPositions.getInstance().getInput(xGameScreenPosition, yGameScreenPosition);
        }
        Gdx.app.log("InputHandler", "menu button " + input + " pressed");
        return input;
    }

    public static boolean isVibrationOn() {
        return MindGame.preferences.getBoolean(VIBRATION_KEY, false);
    }

    public static boolean isSoundOn() {
        return MindGame.preferences.getBoolean(SOUND_KEY, false);
    }

    private void switchSound() {
        isSoundOn = !isSoundOn;
        // Flushing right away keeps the setting if the app is closed. MenuRenderer reads the
        // stored value, not this field.
        MindGame.preferences.putBoolean(SOUND_KEY, isSoundOn);
        MindGame.preferences.flush();
        Gdx.app.log("MenuHandler", "Sound ON saved as " + isSoundOn);
    }

    private void switchVibration() {
        isVibrationOn = !isVibrationOn;
        MindGame.preferences.putBoolean(VIBRATION_KEY, isVibrationOn);
        MindGame.preferences.flush();
        Gdx.app.log("MenuHandler", "Vibration ON saved as " + isVibrationOn);
    }


    /**
     * method changes the application language to the next in a list
     */
    private void changeLanguage() {
        AppLanguage[] appLanguages = AppLanguage.values();
        int languageIndex = Arrays.asList(appLanguages).indexOf(appLanguage);
        // With three languages, RUS at index 2 gives (2 + 1) % 3 = 0, so the cycle returns to ENG.
        languageIndex = (languageIndex + 1) % appLanguages.length; // changes the number to "0" after last element
        appLanguage = appLanguages[languageIndex];
        MindGame.preferences.putString(LANGUAGE_KEY, appLanguage.toString());
        MindGame.preferences.flush();
        // The new language is saved first, then applied to the loaded strings, so state titles
        // switch on the next frame.
        AssetLoader.getApplicationStrings().setLanguage(appLanguage);
        Gdx.app.log("MenuHandler", "Language saved as " + appLanguage);
    }


    public AppLanguage getAppLanguage() {
        return appLanguage;
    }

    private GameManager.State getGameStateOnPlayingClick() {
        // Play may open the EVALUATION state instead of PLAYING.
        return EvaluationHandler.getInstance().isTimeToAskForEvaluation() ?
                GameManager.State.EVALUATION : GameManager.State.PLAYING;
    }
}
