/*
 * Callback that runs once a sharer reports a link was shared.
 */
package com.soltaza.mind_games.social;

public interface ISocialOnSuccessSharedHandler {

    void onSuccess();
}
