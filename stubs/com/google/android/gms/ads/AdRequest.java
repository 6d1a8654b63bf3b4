/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It serves no ads and reaches
 * no network: a load is answered later on the main looper, "loaded" (a blank ad) when the device
 * has an active network connection, "failed to load" when it has none.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
