// Stand-in for Google Mobile Ads' InterstitialAd (no real Mobile Ads SDK can be had here):
// an ad loads at once, and showing it opens and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener = new AdListener();
    private boolean isLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest adRequest) {
        isLoaded = true;
        adListener.onAdLoaded();
    }

    public void show() {
        if (isLoaded) {
            isLoaded = false;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
