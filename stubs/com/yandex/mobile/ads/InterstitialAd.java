/*
 * Stand-in for the Yandex Mobile Ads SDK, which is not rebuilt here. It serves no ads and reaches
 * no network: a load is answered later on the main looper, "loaded" (a blank ad) when the device
 * has an active network connection, "failed to load" when it has none.
 */
package com.yandex.mobile.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private final Context context;
    private InterstitialEventListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setBlockId(String blockId) {
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(context, () -> listener.onInterstitialLoaded(), () -> listener.onInterstitialFailedToLoad(new AdRequestError("no network connection")));
    }

    /** A blank ad: nothing changes on screen. */
    public void show() {
    }
}
