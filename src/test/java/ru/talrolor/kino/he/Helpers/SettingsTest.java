/*
 * The first test seeds the default preferences and reads the copy back from "Global". The second
 * calls IsFirstRun twice around explicit NewVersionSettings.Write calls, so Read shows only what
 * each step changed.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.kinohd.Views.new_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Theme and quality copied into "Global", and the update-check setting with the first-run flag. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void updateCopiesThemeAndQualityIntoGlobal() {
        new_main app = Robolectric.setupActivity(new_main.class);
        // commit writes synchronously, so the values are stored before Update runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Theme", "Dark").putString("Quality", "1080p").commit();
        Modifier.Settings.Update(app);
        SharedPreferences global = app.getSharedPreferences("Global", Context.MODE_PRIVATE);
        assertEquals("Dark", global.getString("Theme", null));
        assertEquals("1080p", global.getString("Quality", null));
    }

    @Test
    public void firstRunSwitchesUpdateChecksOnOnce() {
        // The launcher screen before its onCreate, which would take the first run itself.
        new_main app = Robolectric.buildActivity(new_main.class).get();
        // Starting from false means that any true from Read can only come from IsFirstRun.
        NewVersionSettings.Write(app, false);
        // The first call reports a first run and switches update checks on.
        assertTrue(NewVersionSettings.IsFirstRun(app));
        assertTrue(NewVersionSettings.Read(app));
        // false is written again so that the second call's effect on Read can be seen.
        NewVersionSettings.Write(app, false);
        // It is no longer a first run, and the false just written is left unchanged.
        assertFalse(NewVersionSettings.IsFirstRun(app));
        assertFalse(NewVersionSettings.Read(app));
    }
}
