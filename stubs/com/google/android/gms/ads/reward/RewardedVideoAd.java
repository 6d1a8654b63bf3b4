/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It serves no ads and reaches
 * no network: a load is answered later on the main looper, "loaded" (a blank ad) when the device
 * has an active network connection, "failed to load" when it has none.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        MobileAds.answer(context, () -> listener.onRewardedVideoAdLoaded(), () -> listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    /** A blank ad: nothing changes on screen. */
    public void show() {
    }
}
