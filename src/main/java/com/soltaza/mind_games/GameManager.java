/*
 * Drives the game's screen flow as a small state machine, one frame at a time. Each update first
 * asks the current handler whether it is over; if so it closes it and picks the next state: menu
 * exits the app, evaluation returns to playing, and any other state returns to the menu. It then
 * makes sure a handler of the class matching the state exists, and updates it. setState is public,
 * and each real change emits GAME_SCREEN_CHANGED to registered listeners, starting with the sound
 * controller.
 */
package com.soltaza.mind_games;

import com.soltaza.mind_games.game_event.AEventCreator;
import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.helper.SoundController;
import com.soltaza.mind_games.states.AStateHandler;
import com.soltaza.mind_games.states.evaluation_state.EvaluationStateHandler;
import com.soltaza.mind_games.states.help_state.HelpHandler;
import com.soltaza.mind_games.states.menu_state.MenuHandler;
import com.soltaza.mind_games.states.playing_state.PlayingHandler;
import com.soltaza.mind_games.states.rating_state.RatingHandler;
import com.badlogic.gdx.Gdx;

public class GameManager extends AEventCreator {
    private State state = State.MENU;
    /**
     * state and stateHandler can disagree between frames: setState changes only state, and the
     * handler is swapped at the start of the next update.
     */
    private AStateHandler stateHandler;

    public GameManager() {
        // Starting with a menu handler gives the first update's isOver check a non-null handler.
        setStateHandlerToMenu();
        addEventHandler(SoundController.getInstance());
    }

    public void update(float delta){
        updateStateHandler();
        stateHandler.update(delta);
    }

    /**
     * A handler is replaced only when its class differs from the state's, so consecutive frames in
     * one state keep the same instance. For EXIT no handler is set, so the previous one keeps
     * being updated.
     */
    private void updateStateHandler(){
        updateStateIfCurrentStateOver();
        switch (state) {
            case MENU:
                setStateHandlerToMenu();
                break;
            case PLAYING:
                setStateHandlerToPlaying();
                break;
            case RATING:
                setStateHandlerToRating();
                break;
            case HELP:
                setStateHandlerToHelp();
                break;
            case EVALUATION:
                setStateHandlerToEvaluation();
                break;
            case EXIT:
                break;
        }
    }

    private void updateStateIfCurrentStateOver(){
        // Example: a finished PlayingHandler is closed, state becomes MENU, and the switch below
        // replaces it with a new MenuHandler in this same frame.
        if (stateHandler.isOver()) {
            Gdx.app.log("GameManager", "Current state " + state + " is over");
            stateHandler.onClose();
            switch (state) {
                case MENU:
                    // The state stays MENU, so the finished menu handler is still the one updated
                    // in this frame.
                    Gdx.app.exit();
                    break;
                case EVALUATION:
                    setState(State.PLAYING);
                    break;
                default:
                    setState(State.MENU);
                    break;
            }
        }
    }


    private void setStateHandlerToMenu(){
        if (!(stateHandler instanceof MenuHandler))
            stateHandler = new MenuHandler(this);
    }

    private void setStateHandlerToPlaying(){
        if (!(stateHandler instanceof PlayingHandler))
            stateHandler = new PlayingHandler();
    }

    private void setStateHandlerToRating(){
        if (!(stateHandler instanceof RatingHandler))
            stateHandler = new RatingHandler();
    }

    private void setStateHandlerToHelp(){
        if (!(stateHandler instanceof HelpHandler))
            stateHandler = new HelpHandler();
    }

    private void setStateHandlerToEvaluation(){
        if (!(stateHandler instanceof EvaluationStateHandler))
            stateHandler = new EvaluationStateHandler();
    }

    public AStateHandler getStateHandler() {
        return stateHandler;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        // Setting the state it already has sends no event.
        if (this.state != state) {
            sendEvent(GameEvent.GAME_SCREEN_CHANGED);
            this.state = state;
        }
    }

    public enum State {MENU, PLAYING, RATING, HELP, EVALUATION, EXIT}
}
