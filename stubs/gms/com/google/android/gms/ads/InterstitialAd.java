// Stand-in for the Google Play services ad library (Google Mobile Ads): the full-screen ad. It
// does nothing: it never loads (isLoaded is always false), never shows and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
