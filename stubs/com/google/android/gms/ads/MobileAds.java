/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It serves no ads and reaches
 * no network: a load is answered later on the main looper, "loaded" (a blank ad) when the device
 * has an active network connection, "failed to load" when it has none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** Stand-in only: answers a load on the main looper, never inside loadAd. */
    public static void answer(Context context, Runnable loaded, Runnable failed) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(online ? loaded : failed);
    }
}
