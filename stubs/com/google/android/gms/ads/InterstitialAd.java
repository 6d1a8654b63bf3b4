/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It serves no ads and reaches
 * no network: a load is answered later on the main looper, "loaded" (a blank ad) when the device
 * has an active network connection, "failed to load" when it has none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(context, () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    /** A blank ad: opens the blank full-screen AdActivity. */
    public void show() {
        context.startActivity(new Intent(context, AdActivity.class));
    }
}
