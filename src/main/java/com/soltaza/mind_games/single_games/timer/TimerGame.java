/*
 * Runs a hidden-countdown round. Each round starts the timer at a negative value, updateRunning
 * adds frame time, and a press on button 11 wins only once the timer has reached zero. Seconds
 * waited after zero are added to a total kept across rounds and published as currentTime. The
 * whole game is lost when that total plus the current round reaches TIME_LIMIT. TimerRenderer
 * reads the timer and SHOW_TILL to decide how long the countdown stays visible.
 */
package com.soltaza.mind_games.single_games.timer;

import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

/**
 * Stop time game.
 *
 */
public class TimerGame extends ASingleGame {

    /**
     * Field START_FROM_MIN<br>
     * minimum time to start time count;
     */
    private static final int START_FROM_MIN = -7;
    /**
     * Field START_FROM_MAX<br>
     * maximum time to start time count;
     */
    private static final int START_FROM_MAX = -8;
    /**
     * Field SHOW_TILL<br>
     * timer value till which the countdown is shown.
     */
    private static final int SHOW_TILL = -5;
    ////////////////////////////////////////////////////////
    /**
     * minus time till start; after 0 starts increasing in + direction
     */
    private float timer;
    /**
     * Sum of the rounded waits of all won rounds. It is never reset in this class, so it carries
     * over from round to round.
     */
    private float timerPreviousGames;
    /**
     * Lets the timer-over message be logged once per round; initNewGame resets it.
     */
    private boolean canLogTimeOver = true;

    public TimerGame(int maxGamesNumber, float timeLeftStartValue) {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.TIMER);
    }

    @Override
    protected void initNewGame() {
        // START_FROM_MAX - START_FROM_MIN - 1 is -2, so the scaled random value lies in (-2, 0]
        // and truncates to -1 or 0. Adding -7 makes the start -8 or -7 seconds.
        timer = (int) (Math.random() * (START_FROM_MAX - START_FROM_MIN - 1)) + START_FROM_MIN;
        Gdx.app.log("TimerGame", "Started timer with " + timer + " sec");
        canLogTimeOver = true;
    }

    @Override
    protected void updateRunning(float delta) {
        timer += delta;
        // While the timer is still counting down nothing else happens, and a press at this point
        // counts as too early.
        if (timer < 0) {
            return;
        }
        timer = MindGame.round(timer);
        if (canLogTimeOver)
        {
            Gdx.app.log("TimerGame", "Timer is over. Game started.");
            canLogTimeOver = false;
        }
        // Example: if TIME_LIMIT were 15 with 12.4 s from earlier rounds, the game is lost once
        // this round reaches 2.6 s. The timer is then clamped to that remainder so it does not
        // exceed what was left.
        if (timerPreviousGames + timer >= TIME_LIMIT)
        {
            Gdx.app.log("TimerGame", "Total game time is over. The game is lose.");
            currentTime = TIME_LIMIT;
            timer =MindGame.round(TIME_LIMIT - timerPreviousGames);
            goToChoosenState(false);
        }
        
    }

    //////////////////////////////////////////////////////////////////////
    @Override
    protected boolean onTouchRunning(final int button) {
        boolean result = false;
        switch (button) {
            case 11:
                // Button 11 is the only code TimerPositions reports for its field; a touch
                // anywhere else arrives as -999 and falls through to default.
                final boolean isGameStarted = timer >= 0;
                if (!isGameStarted) {
                    // too early
                    Gdx.app.log("TimerGame", "Pressed to early: " + timer + " sec.");
                    goToChoosenState(false);
                } else {
                    // On a win, this round's wait joins the total, and the total becomes the shown
                    // score.
                    timerPreviousGames += timer;
                    timerPreviousGames = MindGame.round(timerPreviousGames);
                    currentTime = timerPreviousGames;
                    Gdx.app.log("TimerGame", "Pressed after " + timer +
                            " sec after start. Total time is: " + currentTime);
                    goToChoosenState(true);
                }
                // Returns true for any press on the field, whether it was early or valid.
                result = true;
                break;
            default:
                Gdx.app.log("TimerGame", "Unknown input " + button);
                break;
        }
        return result;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new TimerRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return TimerPositions.getInstance();
    }

    /**
     * Time may be increased only after the countdown is over
     *
     * @inheritDoc
     */
    @Override
    public boolean canIncreaseTimer() {
        return super.canIncreaseTimer() && timer >= 0;
    }
    ////////////////////////////////////////////////////////////////////////////

    public int getSHOW_TILL() {
        // The renderer draws countdown digits only while the timer is below this value of -5.
        return SHOW_TILL;
    }

    public float getTimer() {
        return timer;
    }
}
