/*
 * Declares resume, pause and destroy callbacks that match the Android activity lifecycle.
 */
package com.soltaza.mind_games;

public interface IOnAndroidApplicationEvents {

    public void onResume();
    public void onPause();
    public void onDestroy();
}
