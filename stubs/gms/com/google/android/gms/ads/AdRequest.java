// Stand-in for the Google Play services ad library (Google Mobile Ads): an ad request. It does
// nothing: it holds no data and no ad is ever loaded with it.
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
