/*
 * Shares a link on one network, reporting success to a handler.
 */
package com.soltaza.mind_games.social;

public interface ISocialLinkSharer {

    void shareLink(ISocialOnSuccessSharedHandler handler);

    SocialNetworkController.NETWORK getNetworkType();
}
