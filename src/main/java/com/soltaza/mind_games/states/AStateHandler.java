/*
 * Base for a game state's logic: it installs its renderer, sends its events to the sound
 * controller and tracks an exit flag that isOver reports.
 */
package com.soltaza.mind_games.states;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.game_event.AEventCreator;
import com.soltaza.mind_games.helper.SoundController;

// Class for handling logic of state.
public abstract class AStateHandler extends AEventCreator implements ITouchHandler {

    private boolean isExitRequired;

    public AStateHandler() {
        // getStateRenderer runs here, before subclass field initializers, so an override must not
        // depend on subclass fields.
        GameRenderer.getGameRenderer().setStateRenderer(getStateRenderer());
        addEventHandler(SoundController.getInstance());
    }

    public abstract void update(float runTime);

    public abstract AStateRenderer getStateRenderer();

    public void onClose() {
    }

    public boolean onClick(int input) {
        return false;
    }

    // by default no touch is recognised as input
    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        return -999;
    }

    /**
     * By default the state ends once setExitRequired(true) is called; subclasses can override this
     * to end for other reasons.
     */
    public boolean isOver() {
        return wasExitRequired();
    }

    public void setExitRequired(boolean exit) {
        this.isExitRequired = exit;
    }

    public boolean wasExitRequired() {
        return this.isExitRequired;
    }
}
