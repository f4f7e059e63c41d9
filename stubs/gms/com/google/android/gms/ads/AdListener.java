// Stand-in for the Google Play services ad library (Google Mobile Ads): the ad event listener.
// It does nothing; since no ad ever loads, none of these methods is ever called.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
