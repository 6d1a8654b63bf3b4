/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It serves no ads and reaches
 * no network: a load is answered later on the main looper, "loaded" (a blank ad) when the device
 * has an active network connection, "failed to load" when it has none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(getContext(), () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }
}
