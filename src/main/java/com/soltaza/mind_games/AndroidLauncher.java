/*
 * Android entry activity that starts the libGDX game and then plugs platform services into the
 * game's shared singletons. After initialize, the advertisement, rating-page opener and Facebook
 * link sharer are created and registered with AdController, EvaluationHandler and
 * SocialNetworkController. Activity results go to the Facebook sharer, and resume, pause and
 * destroy reach the advertisement before the superclass handles them.
 */
package com.soltaza.mind_games;

import android.content.Intent;
import android.os.Bundle;

import com.soltaza.mind_games.advertisement.AdController;
import com.soltaza.mind_games.advertisement.AndroidAdvertisement;
import com.soltaza.mind_games.evaluation.AndroidEvaluationPageOpener;
import com.soltaza.mind_games.evaluation.EvaluationHandler;
import com.soltaza.mind_games.social.SocialNetworkController;
import com.soltaza.mind_games.social.facebook.FacebookLinkSharer;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {

	private AndroidAdvertisement androidAdvertisement;
    private FacebookLinkSharer facebookSharer;


    @Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        MindGame mind_game = new MindGame();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(mind_game, config);

        androidAdvertisement = new AndroidAdvertisement(this, mind_game);
        AdController.getInstance().setAd(androidAdvertisement);

        EvaluationHandler.getInstance().setEvaluationPageOpener(new AndroidEvaluationPageOpener(this));

        facebookSharer = new FacebookLinkSharer(this);
        SocialNetworkController.getInstance().registerLinkSharer(facebookSharer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the sharer starts come back only through this callback, so without
        // this call the sharer never sees their outcome.
        facebookSharer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // onCreate always runs before onResume, onPause and onDestroy, so androidAdvertisement is
        // set by the time these call it.
        androidAdvertisement.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        androidAdvertisement.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        androidAdvertisement.onDestroy();
        super.onDestroy();
    }
}
