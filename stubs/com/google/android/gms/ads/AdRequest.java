// Stand-in for Google Mobile Ads' AdRequest (no real Mobile Ads SDK can be had here).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
