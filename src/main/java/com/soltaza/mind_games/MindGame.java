/*
 * libGDX game entry that serves as its own single screen. create opens the preferences stored
 * under the package name, loads assets, notifies the evaluation handler, then builds the game
 * manager, the shared renderer and the input handler. The renderer reads the loaded fonts, so the
 * assets must load first. Each frame, logic updates before drawing, and both are skipped while the
 * app is paused.
 */
package com.soltaza.mind_games;

import com.soltaza.mind_games.evaluation.EvaluationHandler;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;

public class MindGame extends Game implements Screen
{

    /**
     * Decimal places used for times, both by round and by GameRenderer's number formatting.
     */
    public static final int NUMBERS_AFTER_COMMA_IN_TIME = 2;
    public static final String APP_NAME = MindGame.class.getPackage().getName();
    /**
     * Set in create; null until create has run.
     */
    public static Preferences preferences;

    private GameManager gameManager;
    private GameRenderer gameRenderer;
    private boolean canRender = true;

    @Override
    public void create()
    {
        preferences = Gdx.app.getPreferences(APP_NAME);
        AssetLoader.load();
        EvaluationHandler.getInstance().onGameCreated();

        gameManager = new GameManager();
        gameRenderer = GameRenderer.getGameRenderer();
        Gdx.input.setInputProcessor(new InputHandler(gameManager));
        // Catching the back key delivers it to the input handler instead of letting the activity
        // handle it.
        Gdx.input.setCatchBackKey(true);
        // With the game as its own screen, Game.render forwards each frame's delta to
        // render(float) below.
        setScreen(this);

        Gdx.app.log("MindGame", "created");
    }

    @Override
    public void render(float delta)
    {
        if (canRender) {
            gameManager.update(delta);
            gameRenderer.render();
        }
    }

    public static float round(float numberToRound)
    {
        int pow = 10;
        // pow becomes 10 to the power NUMBERS_AFTER_COMMA_IN_TIME, which is 100 for 2 places; the
        // loop needs that constant to be at least 1.
        for (int i = 1; i < MindGame.NUMBERS_AFTER_COMMA_IN_TIME; i++)
            pow *= 10;
        float tmp = numberToRound * pow;
        float tmpSub = tmp - (int) tmp;

        // Example: 1.236 gives 123.6, fraction 0.6, bumped to 124.6 and truncated to 124,
        // returning 1.24. Example: -1.236 gives -123.6, whose fraction -0.6 is not bumped,
        // truncated toward zero to -123, so -1.23 is returned as 1.23.
        tmp = (tmpSub >= 0.5f) ? tmp + 1 : tmp;
        float rounded = ((float) ((int) tmp)) / pow;

        if (rounded < 0)
            rounded = -rounded;

        return rounded;
    }

    @Override public void show() { Gdx.app.log("MindGame", "showed"); }
    @Override public void hide() { Gdx.app.log("MindGame", "hided"); }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log("MindGame", "resized to " + width + ":" + height);
    }

    @Override
    public void pause() {
        // render checks this flag, so nothing updates or draws between pause and resume.
        canRender = false;
        Gdx.app.log("MindGame", "paused");
    }

    @Override
    public void resume() {
        canRender = true;
        Gdx.app.log("MindGame", "resumed");
    }

    @Override
    public void dispose()
    {
        AssetLoader.dispose();
        Gdx.app.log("MindGame", "disposed");
        // Ends the process right after the assets are released.
        System.exit(0);
    }
}
