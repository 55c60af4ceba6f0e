/*
 * Builds the app's store-page addresses, web and market, from its package name.
 */
package com.soltaza.mind_games;

public interface AndroidConstants {

    String APP_URL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id="+ MindGame.APP_NAME;
    String APP_URL_MARKET = "market://details?id="+MindGame.APP_NAME;
}
