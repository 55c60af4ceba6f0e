package com.soltaza.mind_games;

import com.soltaza.mind_games.states.playing_state.PlayingHandler;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.menu_state.MenuPositions;
import com.soltaza.mind_games.states.playing_state.PlayingPositions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test helper: the Android start (AndroidLauncher) under Robolectric, with stand-ins for the GPU,
 * playing the GL thread frame by frame. Touches are given in game units through the game's InputHandler.
 */
public class AndroidStart {
    public static final int SCREEN_WIDTH = 1000, SCREEN_HEIGHT = 1778;

    /** Robolectric keeps statics between tests: the game's singletons start anew with each start. */
    private static final String[] SINGLETONS = {"advertisement.AdController", "social.SocialNetworkController",
            "evaluation.EvaluationHandler", "helper.VibrationController", "helper.SoundController",
            "helper.toast_message.ToastMessage", "states.playing_state.PlayingPositions"};
    /** GameRenderer takes its height from the first screen: it may be loaded only once the game was created. */
    private static boolean created;

    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final GL10 gl10 = stub(GL10.class);

    public AndroidStart() {
        for (String name : SINGLETONS)
            resetStatics(name);
        if (created)
            resetStatics("GameRenderer");
        created = true;
        PlayingHandler.GAME_ID_TO_BEST_TIME_MAP.clear();
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(stub(GL20.class));
        graphics.onSurfaceChanged(gl10, SCREEN_WIDTH, SCREEN_HEIGHT);
        frames(2);
    }

    public GameManager gameManager() {
        return field(activity.getApplicationListener(), "gameManager");
    }

    public void frames(int quantity) {
        for (int i = 0; i < quantity; i++)
            graphics.onDrawFrame(gl10);
    }

    /** Lets the game's clock run on by some seconds, in one frame. */
    public void pass(float seconds) {
        ShadowSystemClock.advanceBy(Duration.ofMillis((long) (seconds * 1000)));
        frames(1);
    }

    /** A touch and release at a point in game units (origin lower left), then a frame. */
    public void touch(float x, float y) {
        press(x, y);
        release(x, y);
    }

    public void touch(Vector2 position) {
        touch(position.x, position.y);
    }

    public void press(float x, float y) {
        Gdx.input.getInputProcessor().touchDown(screenX(x), screenY(y), 0, 0);
    }

    public void dragTo(float x, float y) {
        Gdx.input.getInputProcessor().touchDragged(screenX(x), screenY(y), 0);
    }

    public void release(float x, float y) {
        Gdx.input.getInputProcessor().touchUp(screenX(x), screenY(y), 0, 0);
        frames(1);
    }

    public void backKey() {
        Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK);
        frames(1);
    }

    public PlayingHandler playingHandler() {
        return (PlayingHandler) gameManager().getStateHandler();
    }

    /** Earlier levels won with gold (as their best times), Play in the menu, the level's page and the level. */
    public ASingleGame openLevel(int index) {
        for (int i = 0; i < index; i++)
            MindGame.preferences.putFloat(SingleGameFactory.getAllGamesDummy().get(i).getBestTimeKey(), 0.5f);
        MindGame.preferences.flush();
        touch(MenuPositions.getInstance().playingPos);
        for (int page = 0; page < index / PlayingPositions.GAMES_PRO_PAGE; page++)
            touch(PlayingPositions.getInstance().nextPageButtonPos);
        touch(PlayingPositions.getInstance().choosableLevels.get(index % PlayingPositions.GAMES_PRO_PAGE).getLevelCenter());
        return playingHandler().getCurrentSingleGame();
    }

    /** Touches the info screen's start: the level runs. */
    public void startLevel() {
        touch(GameRenderer.CENTER);
    }

    private static int screenX(float x) {
        return Math.round(x * SCREEN_WIDTH / GameRenderer.WIDTH);
    }

    private static int screenY(float y) {
        return Math.round(SCREEN_HEIGHT - y * SCREEN_WIDTH / GameRenderer.WIDTH);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void resetStatics(String className) {
        try {
            Class<?> type = Class.forName(MindGame.class.getPackage().getName() + "." + className);
            for (Field field : type.getDeclaredFields())
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** GL answering as a working GPU would to what SpriteBatch, ShapeRenderer, Texture and BitmapFont ask. */
    private static <T> T stub(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            Class<?> result = method.getReturnType();
            if (result == String.class) return "";
            if (result == int.class) return name.equals("glCreateShader") || name.equals("glCreateProgram") ? 1 : 0;
            if (result == boolean.class) return false;
            if (result == float.class) return 0f;
            return null;
        }));
    }

    /** No EGL under Robolectric: the device answers that it has OpenGL ES 2.0. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }
}
