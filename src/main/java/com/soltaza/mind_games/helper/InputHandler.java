/*
 * Routes libGDX input into the game. A touch down is first tested against the shared back button
 * and otherwise turned into a state input by the current state handler. Drags and releases go only
 * to the optional handlers of a single game that is running. Back and escape keys set the exit
 * flag. The state handler is fetched from GameManager anew on every event, so a state change takes
 * effect with the next event.
 */
package com.soltaza.mind_games.helper;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.StatePositions;
import com.soltaza.mind_games.states.playing_state.PlayingHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

/**
 * Turns touches (in screen pixels, origin upper left) into game points (GameRenderer.WIDTH x GameRenderer.HEIGHT,
 * origin lower left) and hands them to the current state handler.
 */
public class InputHandler implements InputProcessor {

    private final GameManager gameManager;

    public InputHandler(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    /**
     * Tests an axis-aligned box around center, with size as its full width and height; the edges
     * count as inside. Example: center (100, 200) and size (40, 20) accept x from 80 to 120 and y
     * from 190 to 210.
     */
    public static boolean isAreaTouched(int x, int y, Vector2 center, Vector2 size) {
        return Math.abs(x - center.x) <= size.x / 2 && Math.abs(y - center.y) <= size.y / 2;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int x = toGameX(screenX);
        int y = toGameY(screenY);
        AStateHandler stateHandler = gameManager.getStateHandler();
        StatePositions statePositions = StatePositions.getInstance();
        // Tested before the state handler, so the back button wins over any state input lying
        // under it.
        if (isAreaTouched(x, y, statePositions.backPos, statePositions.backSize)) {
            // the back button drawn on every screen
            keyUp(Input.Keys.BACK);
            VibrationController.getInstance().onTouch();
            return true;
        }
        // The state handler maps the point to an input code, and onClick reports whether that code
        // did anything; only handled touches vibrate.
        int input = stateHandler.calculateInputOnTouch(x, y);
        boolean isHandled = stateHandler.onClick(input);
        Gdx.app.log("InputHandler", "touch at " + x + ":" + y + ", input " + input + (isHandled ? " handled" : " not handled"));
        if (isHandled) {
            VibrationController.getInstance().onTouch();
        }
        // True on every path, so touch downs are always reported as consumed, handled or not.
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags reach only a single game in the RUNNING state that supplies a drag handler; in
        // every other case the event is reported as unhandled.
        ASingleGame game = getRunningSingleGame();
        if (game != null) {
            ISingleGameTouchDraggedHandler handler = game.getTouchDraggedHandler();
            if (handler != null) {
                handler.onTouchDragged(toGameX(screenX), toGameY(screenY));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releases follow the same rule as drags, through the game's touch-up handler.
        ASingleGame game = getRunningSingleGame();
        if (game != null) {
            ISingleGameTouchUpHandler handler = game.getTouchUpHandler();
            if (handler != null) {
                handler.onTouchUp(toGameX(screenX), toGameY(screenY));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Android back and desktop escape both only raise the exit flag on the current state
        // handler; the touch on the drawn back button comes through here too.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            Gdx.app.log("InputHandler", "back key");
            gameManager.getStateHandler().setExitRequired(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Key downs, typed characters, mouse moves and scrolling are all reported as unhandled.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    // the single game of a running level, null otherwise
    private ASingleGame getRunningSingleGame() {
        AStateHandler stateHandler = gameManager.getStateHandler();
        if (stateHandler instanceof PlayingHandler) {
            ASingleGame game = ((PlayingHandler) stateHandler).getCurrentSingleGame();
            // A game in any state other than RUNNING gets no drag or release events.
            if (game != null && ASingleGame.State.RUNNING.equals(game.getGameState())) {
                return game;
            }
        }
        return null;
    }

    private int toGameX(int screenX) {
        // Scales linearly to game units: a touch at half the window width gives GameRenderer.WIDTH
        // / 2, and the cast truncates the fraction.
        return (int) ((float) screenX * GameRenderer.WIDTH / Gdx.graphics.getWidth());
    }

    private int toGameY(int screenY) {
        // Screen y grows downward, so it is flipped before scaling: the top pixel row 0 gives
        // GameRenderer.HEIGHT, and the bottom row gives a value near 0.
        int screenHeight = Gdx.graphics.getHeight();
        return (int) ((float) (screenHeight - screenY) * GameRenderer.HEIGHT / screenHeight);
    }
}
