/*
 * Plays device vibration patterns in response to touches and to single-game win or lose events,
 * but only while the menu's vibration setting is on. One lazily created shared instance remembers
 * when the last pattern started, how long it lasts and its priority, and uses these to decide
 * whether a new request may interrupt it. A lower priority number wins: a game-over pattern can
 * cut off a touch buzz, but a touch cannot cut off a game-over pattern that is still playing.
 */
package com.soltaza.mind_games.helper;

import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.game_event.IGameEventHandler;
import com.soltaza.mind_games.states.menu_state.MenuHandler;
import com.badlogic.gdx.Gdx;

public class VibrationController implements IGameEventHandler {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static VibrationController vibrationController;

    /**
     * Sum of every interval in the last pattern started, so start plus this value is the time it
     * ends.
     */
    private long lastVibrationDurationMillis;
    private long lastVibrationStartMillis;
    /**
     * Starts at the largest int so the first request always counts as more urgent.
     */
    private int lastVibrationPrio = Integer.MAX_VALUE;

    private VibrationController() {

    }

    public static VibrationController getInstance() {
        if (vibrationController == null) {
            vibrationController = new VibrationController();
        }
        return vibrationController;
    }

    public void onTouch() {
        vibrate(VibrationType.ON_TOUCH);
    }

    @Override
    public void onEvent(GameEvent gameEvent) {
        // Events other than a single-game win or loss produce no vibration.
        switch (gameEvent) {
            case SINGLE_GAME_WON:
                vibrate(VibrationType.GAME_OVER_WON);
                break;
            case SINGLE_GAME_LOSE:
                vibrate(VibrationType.GAME_OVER_LOSE);
                break;
        }
    }

    private void vibrate(VibrationType vibrationType) {
        if (vibrationType != null && MenuHandler.isVibrationOn()) {
            // Same as now <= start + duration. Example: start 1000, GAME_OVER_WON sums to 1100,
            // now 1500 gives 500 <= 1000, so it is still playing. Before any vibration both fields
            // are 0, so this is false.
            boolean isLastVibrationNotFinished = System.currentTimeMillis() - lastVibrationDurationMillis <= lastVibrationStartMillis;
            // Equal priority does not interrupt, so a second touch during a touch buzz is dropped.
            boolean mustVibrateImmediately = vibrationType.prio < lastVibrationPrio;
            // Once a pattern has ended any type may play, whatever the stored priority.
            if (!isLastVibrationNotFinished || mustVibrateImmediately) {
                lastVibrationPrio = vibrationType.prio;
                lastVibrationDurationMillis = 0;
                for (long interval : vibrationType.vibrationPattern) {
                    lastVibrationDurationMillis += interval;
                }
                lastVibrationStartMillis = System.currentTimeMillis();
                Gdx.app.log("VibrationController", "Vibrate " + vibrationType);
                // The pattern alternates waits and vibrations starting with a wait, and -1 plays
                // it once without repeating.
                Gdx.input.vibrate(vibrationType.vibrationPattern, -1);
            }
        }
    }

    public enum VibrationType {
        /**
         * Priority 1 beats touch feedback at 2, and the first value of each pattern is a zero
         * delay.
         */
        GAME_OVER_WON(1
                , new long[]{
                0
                , 300
                , 100
                , 700
        }),
        GAME_OVER_LOSE(1
                , new long[]{
                0
                , 100
                , 300
                , 200
                , 200
                , 150
                , 150
                , 500
        }),
        ON_TOUCH(2
                , new long[]{
                0
                , 30
        }),
        ;

        int prio;
        long[] vibrationPattern;

        VibrationType(int prio, long[] vibrationPattern) {
            this.prio = prio;
            this.vibrationPattern = vibrationPattern;
        }
    }
}
