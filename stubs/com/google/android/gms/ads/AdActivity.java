/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad screen: a blank screen where the SDK
 * would show an interstitial.
 */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
