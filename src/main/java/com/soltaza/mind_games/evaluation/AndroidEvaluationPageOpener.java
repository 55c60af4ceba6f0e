/*
 * Opens the game's store page on Android, first through the market app link and, if no app handles
 * that intent, through the Google Play web link.
 */
package com.soltaza.mind_games.evaluation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.soltaza.mind_games.AndroidConstants;
import com.badlogic.gdx.Gdx;

public class AndroidEvaluationPageOpener implements IEvaluationPageOpener {

    private Activity activity;

    public AndroidEvaluationPageOpener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openEvaluationPage() {
        // The start is posted to the activity's UI thread, so openEvaluationPage returns at once
        // and exceptions thrown inside run never reach its caller.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AndroidConstants.APP_URL_MARKET)));
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException leads to the browser link; other failures of
                    // the first start are not handled here.
                    Gdx.app.log("AndroidEvaluationPageOpener", "No market app, open Google Play in browser");
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AndroidConstants.APP_URL_GOOGLE_PLAY)));
                }
            }
        });
    }
}
