// Stand-in for Google's mobile ads SDK, which the reachable registries don't serve: no ad service.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: loadAd makes it loaded, show uses it up; nothing is fetched or drawn. */
public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
