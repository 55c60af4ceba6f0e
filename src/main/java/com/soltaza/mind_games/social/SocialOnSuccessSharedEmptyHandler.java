/*
 * Handler that only logs, used when a caller passes no success handler.
 */
package com.soltaza.mind_games.social;

import com.badlogic.gdx.Gdx;

public class SocialOnSuccessSharedEmptyHandler implements ISocialOnSuccessSharedHandler {

    @Override
    public void onSuccess() {
        Gdx.app.log("SocialOnSuccessSharedEmptyHandler", "No reaction on successfully sharing.");
    }
}
