// Stand-in for the Google Play services ad library (Google Mobile Ads): the library start-up.
// It does nothing and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
