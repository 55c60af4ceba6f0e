/*
 * Opens a Facebook share-dialog URL in the desktop browser through java.awt.Desktop. The URL
 * carries the store link, description, hashtag and quote as URL-encoded query parameters. Success
 * is reported as soon as the browser is asked to open, without knowing whether anything was
 * posted. Without Desktop support it only logs, and any exception is logged without a toast.
 */
package com.soltaza.mind_games.social.facebook;

import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.social.ISocialLinkSharer;
import com.soltaza.mind_games.social.ISocialOnSuccessSharedHandler;
import com.soltaza.mind_games.social.SocialNetworkController;
import com.badlogic.gdx.Gdx;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;

public class StubFacebookLinkShare implements ISocialLinkSharer {

    @Override
    public void shareLink(ISocialOnSuccessSharedHandler onSuccessSharedHandler) {
        try {
            if (Desktop.isDesktopSupported()) {
                Gdx.app.log("StubFacebookLinkShare", "This is a stub implementation of FacebookLinkShare. Result of sharing will not be checked");
                SocialNetworkController socialNetworkController = SocialNetworkController.getInstance();
                // Each value is URL-encoded as UTF-8 so spaces, Cyrillic text and the hashtag's #
                // survive as query parameters.
                String shareUrl = "https://www.facebook.com/dialog/share?app_id=YOUR_FACEBOOK_APP_ID&display=page&href="
                        + URLEncoder.encode("https://play.google.com/store/apps/details?id=" + MindGame.APP_NAME, "UTF-8")
                        + "&description=" + URLEncoder.encode(socialNetworkController.getShareLinkDescription(), "UTF-8")
                        + "&hashtag=" + URLEncoder.encode(socialNetworkController.getHashTag(), "UTF-8")
                        + "&quote=" + URLEncoder.encode(socialNetworkController.getShareLinkDescription(), "UTF-8");
                Desktop.getDesktop().browse(new URI(shareUrl));
                // When called through SocialNetworkController the handler is never null, because a
                // null is replaced before this call.
                onSuccessSharedHandler.onSuccess();
            } else {
                Gdx.app.log("StubFacebookLinkShare", "Desktop isn't supported. Do nothing");
            }
        } catch (Exception e) {
            Gdx.app.error("StubFacebookLinkShare", "Cannot open share link", e);
        }
    }

    @Override
    public SocialNetworkController.NETWORK getNetworkType() {
        return SocialNetworkController.NETWORK.FACEBOOK;
    }
}
