/*
 * Shares the app's store link through the Facebook SDK share dialog and relays the dialog's
 * outcome. The constructor ties the dialog to a CallbackManager with this object as the callback.
 * onActivityResult must receive the activity's results so that onSuccess, onCancel or onError run.
 * shareLink stores the caller's handler only when the dialog can show, and onSuccess later invokes
 * it. Cancelling only logs, and errors show a toast.
 */
package com.soltaza.mind_games.social.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltaza.mind_games.AndroidConstants;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.social.ISocialLinkSharer;
import com.soltaza.mind_games.social.ISocialOnSuccessSharedHandler;
import com.soltaza.mind_games.social.SocialNetworkController;
import com.badlogic.gdx.Gdx;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookLinkSharer implements ISocialLinkSharer, FacebookCallback<Sharer.Result> {

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * Set by the latest shareLink whose dialog could open, and kept until the next such request
     * replaces it.
     */
    private ISocialOnSuccessSharedHandler onSuccessSharedHandler;

    public FacebookLinkSharer(Activity appActivity) {
        this.shareDialog = new ShareDialog(appActivity);
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog.registerCallback(this.callbackManager, this);
    }

    @Override
    public void shareLink(ISocialOnSuccessSharedHandler onSuccessSharedHandler) {
        SocialNetworkController socialNetworkController = SocialNetworkController.getInstance();
        // The quote is the localized won-games description, and the hashtag comes from
        // SocialNetworkController.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(AndroidConstants.APP_URL_GOOGLE_PLAY))
                .setQuote(socialNetworkController.getShareLinkDescription())
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag(socialNetworkController.getHashTag())
                        .build())
                .build();
        // If the dialog can't show, the stored handler stays unchanged and the user sees an error
        // toast instead.
        if (this.shareDialog.canShow(content)) {
            this.onSuccessSharedHandler = onSuccessSharedHandler;
            this.shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        } else {
            Gdx.app.error("FacebookLinkSharer", "Cannot show dialog.");
            ToastMessage.createError();
        }
    }

    /**
     * The hosting activity must forward its results here; otherwise the SDK never calls onSuccess,
     * onCancel or onError.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public SocialNetworkController.NETWORK getNetworkType() {
        return SocialNetworkController.NETWORK.FACEBOOK;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Gdx.app.log("FacebookLinkSharer", "Link successfully shared");
        if (this.onSuccessSharedHandler != null) {
            this.onSuccessSharedHandler.onSuccess();
        }
    }

    @Override
    public void onCancel() {
        Gdx.app.log("FacebookLinkSharer", "User has cancelled sharing");
    }

    @Override
    public void onError(FacebookException error) {
        Gdx.app.error("FacebookLinkSharer", "Error while sharing link.", error);
        ToastMessage.createError();
    }
}
