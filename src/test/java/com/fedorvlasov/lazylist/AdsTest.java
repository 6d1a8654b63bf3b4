/*
 * Each test builds activities under Robolectric, changes the environment through shadows, and then
 * drains the main looper with idle() so queued ad work runs before the assertions. Network state
 * is switched by replacing the ConnectivityManager's active NetworkInfo, with null meaning
 * offline. The ad-free state comes from installing the ru.khd.lib.ads package with a store
 * installer recorded. The tests cover banner visibility, the profile visit counter in Settings.Ads
 * with its interstitial, the fallback between two banner networks, and when MemoryCache.ClearCache
 * finishes a screen.
 */
package com.fedorvlasov.lazylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdActivity;
import com.kinohd.filmix.Views.Others.Kinopoisk;

import net.kinohd.Views.new_main;
import net.kinohd.Views.new_profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.talrolor.kino.he.Helpers.Settings;
import ru.talrolor.kino.he.R;

/** Ads on a screen and before a screen closes, through MemoryCache as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Taken once from the test application; every test goes offline or back online by replacing
     * the active NetworkInfo on this manager's shadow.
     */
    private static final ConnectivityManager NETWORK = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);

    /** Takes the device offline and returns the connection it had. */
    private static NetworkInfo offline() {
        NetworkInfo connected = NETWORK.getActiveNetworkInfo();
        shadowOf(NETWORK).setActiveNetworkInfo(null);
        // Returned so a test can put the same connection back after its offline check.
        return connected;
    }

    private static void installAdFree() {
        PackageInfo info = new PackageInfo();
        info.packageName = "ru.khd.lib.ads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Both the package and its installer name are recorded; in this state the tests expect a
        // hidden banner and an immediate finish.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("ru.khd.lib.ads", "com.android.vending");
    }

    private static void idle() {
        // Runs everything queued on the main looper so far; ad results and delayed finishes are
        // only asserted after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startBannerShowsOnceItsAdLoads() {
        View banner = Robolectric.setupActivity(new_main.class).findViewById(R.id.new_items_ads);
        idle();
        // Online and not ad-free, the banner becomes visible once its load completes on the
        // looper.
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void startBannerStaysHiddenOfflineOrAdFree() {
        NetworkInfo connected = offline();
        View banner = Robolectric.setupActivity(new_main.class).findViewById(R.id.new_items_ads);
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        // The connection is restored before the ad-free package is installed, so the second hidden
        // banner is due to the ad-free state alone.
        shadowOf(NETWORK).setActiveNetworkInfo(connected);
        installAdFree();
        banner = Robolectric.setupActivity(new_main.class).findViewById(R.id.new_items_ads);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void profileVisitsCountOneTwoThenResetWithAnInterstitial() {
        Robolectric.setupActivity(new_profile.class);
        // setupActivity runs onCreate synchronously, so the first visit is already counted without
        // idling.
        assertEquals(1, Settings.Ads.Get(RuntimeEnvironment.getApplication()));
        Robolectric.setupActivity(new_profile.class);
        idle();
        assertEquals(2, Settings.Ads.Get(RuntimeEnvironment.getApplication()));
        // On the second visit the counter is at 2 and no interstitial has been started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Robolectric.setupActivity(new_profile.class);
        idle();
        // The third visit resets the counter to 0 and starts the interstitial's AdActivity.
        assertEquals(0, Settings.Ads.Get(RuntimeEnvironment.getApplication()));
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void kinopoiskFallsBackToSecondNetworkBanner() {
        NetworkInfo connected = offline();
        // Only create() runs here, so the first network's load starts while the device is offline.
        Kinopoisk screen = Robolectric.buildActivity(Kinopoisk.class).create().get();
        // The first network's load has already failed offline; the second network's runs online.
        shadowOf(NETWORK).setActiveNetworkInfo(connected);
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.kp_profile_ads).getVisibility());
        // The first network's banner stays gone and the second network's banner shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kp_y_ads).getVisibility());
    }

    @Test
    public void closingWaitsForTheRewardedVideo() {
        new_main screen = Robolectric.setupActivity(new_main.class);
        MemoryCache.ClearCache(screen, true);
        // The screen is not finishing yet, because the finish waits on work queued on the main
        // looper.
        assertFalse(screen.isFinishing());
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingStaysOpenOfflineAndIsImmediateWhenAdFree() {
        new_main screen = Robolectric.setupActivity(new_main.class);
        offline();
        MemoryCache.ClearCache(screen, true);
        idle();
        // Offline, ClearCache leaves the screen open even after the looper drains.
        assertFalse(screen.isFinishing());

        installAdFree();
        MemoryCache.ClearCache(screen, true);
        // Ad-free, the screen is finishing at once, with no idle() in between.
        assertTrue(screen.isFinishing());
    }
}
