/*
 * Checks PlayerHelper against packages added by install, which DownloadTest and LaunchersTest
 * reuse. GetPlayers starts with two fixed entries and then lists installed players.
 * MXPLAYER_PACKAGE names the installed MX package or returns "0". GetSelectedItem gives the index
 * of the saved Player setting in a list, or -1. The built-in entry depends on the CPU ABI through
 * ProcessorHelper.isARMV7.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import net.kinohd.Views.new_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** The installed video players and the saved choice's position. */
@RunWith(RobolectricTestRunner.class)
public class PlayerHelperTest {

    private final new_main app = Robolectric.setupActivity(new_main.class);

    /** Installs apps with a launcher activity each, as players or downloaders on the device. */
    static void install(Context c, String... names) {
        for (String name : names) {
            // One activity per package, named after the package, so the package manager has a
            // component to resolve.
            ComponentName main = new ComponentName(name, name + ".Main");
            shadowOf(c.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            // The MAIN/LAUNCHER filter makes the package show up as a launchable app to intent
            // queries.
            shadowOf(c.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
    }

    @Test
    public void listsInstalledPlayersAndTheSavedChoice() {
        install(app, "com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ad", "org.videolan.vlc");
        ArrayList<String> players = PlayerHelper.GetPlayers(app);
        assertEquals(Arrays.asList("Всегда спрашивать", "Встроенный плеер", "MX Player", "VLC Player"), players);
        // With both MX packages present, the ".ad" package is the one returned.
        assertEquals("com.mxtech.videoplayer.ad", PlayerHelper.MXPLAYER_PACKAGE(app));
        // With no saved choice, the default "Всегда спрашивать" is found at index 0.
        assertEquals(Integer.valueOf(0), PlayerHelper.GetSelectedItem(players, app));
        Modifier.Settings.Write(app, "Player", "VLC Player");
        assertEquals(Integer.valueOf(3), PlayerHelper.GetSelectedItem(players, app));
        Modifier.Settings.Write(app, "Player", "KMPlayer");
        // A saved player that is not in the list, here one that is not installed, gives -1.
        assertEquals(Integer.valueOf(-1), PlayerHelper.GetSelectedItem(players, app));
    }

    @Test
    public void mxPlayerAndBuiltInPlayerRules() {
        // Without an MX package the result is the string "0", not null. VideoLauncher would take
        // that as a package name but never uses it, because GetPlayers then has no "MX Player"
        // entry.
        assertEquals("0", PlayerHelper.MXPLAYER_PACKAGE(app));
        assertFalse(PlayerHelper.GetPlayers(app).contains("MX Player"));
        install(app, "com.mxtech.videoplayer.pro");
        // The ".pro" package alone is also found.
        assertEquals("com.mxtech.videoplayer.pro", PlayerHelper.MXPLAYER_PACKAGE(app));

        // Build.CPU_ABI is a static field shared across the test run, so it is saved here and
        // restored in finally.
        String abi = Build.CPU_ABI;
        // An arm64-v8a ABI is not ARMv7, so isARMV7 reports false.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        try {
            assertFalse(ProcessorHelper.isARMV7());
            // On that ABI the built-in player entry is left out of the list.
            assertEquals(Arrays.asList("Всегда спрашивать", "MX Player"), PlayerHelper.GetPlayers(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
    }
}
