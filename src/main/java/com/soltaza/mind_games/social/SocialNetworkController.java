/*
 * Routes link-share requests to one sharer per network and builds the localized text that sharers
 * post. Sharers sit in a map keyed by their own network type, and the constructor seeds it with
 * StubFacebookLinkShare. shareLink looks up the sharer and substitutes a logging handler for a
 * null one. A missing sharer or a thrown exception becomes a logged error plus an error toast.
 * getShareLinkDescription and getHashTag supply the post's quote and hashtag.
 */
package com.soltaza.mind_games.social;

import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.app_strings.ApplicationStrings;
import com.soltaza.mind_games.helper.app_strings.StringKeys;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.social.facebook.StubFacebookLinkShare;
import com.soltaza.mind_games.states.menu_state.AppLanguage;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

public class SocialNetworkController {

    private static SocialNetworkController singleton;
    /**
     * Keyed by NETWORK, so it holds at most one sharer per network.
     */
    private Map<NETWORK, ISocialLinkSharer> linkSharers;

    private SocialNetworkController() {
        this.linkSharers = new HashMap<>();
        registerLinkSharer(new StubFacebookLinkShare());
    }

    public static SocialNetworkController getInstance() {
        if (singleton == null) {
            singleton = new SocialNetworkController();
        }
        return singleton;
    }

    public void shareLink(NETWORK network, ISocialOnSuccessSharedHandler onSuccessSharedHandler) {
        ISocialLinkSharer linkSharer = this.linkSharers.get(network);
        if (linkSharer == null) {
            Gdx.app.error("SocialNetworkController", "The network " + network + " is not implemented but was called");
            ToastMessage.createError();
        } else {
            try {
                if (onSuccessSharedHandler == null) {
                    // Sharers can then call onSuccess without a null check; the substitute only
                    // logs.
                    onSuccessSharedHandler = new SocialOnSuccessSharedEmptyHandler();
                }
                linkSharer.shareLink(onSuccessSharedHandler);
            } catch (Exception e) {
                Gdx.app.error("SocialNetworkController", "Sharing for " + network + " failed", e);
                ToastMessage.createError();
            }
        }
    }

    public void registerLinkSharer(ISocialLinkSharer sharer) {
        // Map put, so a second sharer for the same network replaces the first, e.g. another
        // FACEBOOK sharer replaces the seeded StubFacebookLinkShare.
        this.linkSharers.put(sharer.getNetworkType(), sharer);
    }

    public String getShareLinkDescription() {
        ApplicationStrings applicationStrings = AssetLoader.getApplicationStrings();
        String linkDescription = applicationStrings.getStringForCurrentLanguageByKey(StringKeys.SHARE_RESULT_DESCRIPTION);
        int wonGamesNumber = SingleGameFactory.getQuantityWonGames();
        String wordGamesString;
        if (wonGamesNumber == 1) {
            wordGamesString = applicationStrings.getStringForCurrentLanguageByKey(StringKeys.WORD_GAME_SINGLE_FORM);
        } else {
            wordGamesString = applicationStrings.getStringForCurrentLanguageByKey(StringKeys.WORD_GAMES_PLURAL_FORM);
            // Russian needs a three-way plural. Counts 5 to 20, any count ending in 0, and counts
            // above 20 ending in 5–9 take "игр" (25 has last digit 5). Other counts ending in 1
            // take the single form (21). The rest keep the plural key (3, 22).
            if (AppLanguage.RUS.equals(applicationStrings.getCurrentLanguage())) {
                int lastDigit = wonGamesNumber % 10;
                if ((wonGamesNumber >= 5 && wonGamesNumber <= 20) || lastDigit == 0 || (wonGamesNumber > 20 && lastDigit >= 5 && lastDigit <= 9)) {
                    wordGamesString = "игр";
                } else if (lastDigit == 1) {
                    wordGamesString = applicationStrings.getStringForCurrentLanguageByKey(StringKeys.WORD_GAME_SINGLE_FORM);
                }
            }
        }
        String summaryTime = String.valueOf(SingleGameFactory.getSummaryResultTimeForWonGames());
        // The localized template gets two arguments, e.g. "3 games" and the summed time of the won
        // games.
        return String.format(linkDescription, wonGamesNumber + " " + wordGamesString, summaryTime);
    }

    public String getHashTag() {
        return "#MindGames";
    }

    public enum NETWORK {
        FACEBOOK
    }
}
