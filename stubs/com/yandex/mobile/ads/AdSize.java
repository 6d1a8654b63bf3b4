/*
 * Stand-in for the Yandex Mobile Ads SDK, which is not rebuilt here. It serves no ads and reaches
 * no network: a load is answered later on the main looper, "loaded" (a blank ad) when the device
 * has an active network connection, "failed to load" when it has none.
 */
package com.yandex.mobile.ads;

public class AdSize {

    public static AdSize flexibleSize() {
        return new AdSize();
    }
}
