/*
 * Plays the win, loss and click sounds in response to game events, if sound is switched on in the
 * menu. It is a lazily created singleton. load must run before any event can make a sound. dispose
 * frees the sounds and returns to that silent state, after which load can be called again.
 */
package com.soltaza.mind_games.helper;

import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.game_event.IGameEventHandler;
import com.soltaza.mind_games.states.menu_state.MenuHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundController implements IGameEventHandler {
    private static SoundController instance;

    private Sound wonSound;
    private Sound lostSound;
    private Sound clickSound;

    private SoundController() {

    }

    public static SoundController getInstance() {
        if (instance == null) {
            instance = new SoundController();
        }
        return instance;
    }

    /**
     * Files are read from the sounds folder under AssetLoader.pathToAssets, so that prefix must be
     * set before this runs.
     */
    public void load() {
        wonSound = newSound("won.wav");
        lostSound = newSound("lost.wav");
        clickSound = newSound("click.wav");
        Gdx.app.log("SoundController", "sounds loaded");
    }

    private Sound newSound(String fileName) {
        return Gdx.audio.newSound(Gdx.files.internal(AssetLoader.pathToAssets + "sounds/" + fileName));
    }

    @Override
    public void onEvent(GameEvent gameEvent) {
        // A screen change plays the click; a closed game, a rating update and any other event stay
        // silent.
        switch (gameEvent) {
            case SINGLE_GAME_WON:
                play(wonSound);
                break;
            case SINGLE_GAME_LOSE:
                play(lostSound);
                break;
            case GAME_SCREEN_CHANGED:
                play(clickSound);
                break;
            default:
                break;
        }
    }

    private void play(Sound sound) {
        // Sounds that are null, before load or after dispose, are skipped instead of failing, and
        // the menu's sound switch is read on each play.
        if (sound != null && MenuHandler.isSoundOn()) {
            sound.play();
        }
    }

    public void dispose() {
        for (Sound sound : new Sound[]{wonSound, lostSound, clickSound}) {
            if (sound != null) {
                sound.dispose();
            }
        }
        // Cleared so a second dispose does not free the same sounds twice.
        wonSound = null;
        lostSound = null;
        clickSound = null;
    }
}
