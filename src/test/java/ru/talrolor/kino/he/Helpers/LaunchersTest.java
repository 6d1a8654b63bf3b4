/*
 * Checks the intents that Launchers builds. Launchers.Moonwalk targets ru.khd.lib.mw.gui.Moonwalk
 * with link, name, quality and a theme flag as extras. Launchers.Torrent targets the Search screen
 * with a query and a type. checkMW and checkTorrent follow whether ru.khd.lib.mw and
 * ru.khd.lib.torrents are installed.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.kinohd.Views.new_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.khd.lib.torrents.gui.Search;

/** Opening a film in the Moonwalk player package and the torrent search screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {

    private final new_main app = Robolectric.setupActivity(new_main.class);

    @Test
    public void moonwalkGetsLinkNameQualityAndDarkTheme() {
        Modifier.Settings.Write(app, "Theme", "Dark Blue");
        // The quality written here is what reaches the launched screen as "q".
        Modifier.Settings.Write(app, "Quality", "720p");
        Launchers.Moonwalk(app, "http://h/film", "Film");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.khd.lib.mw.gui.Moonwalk", started.getComponent().getClassName());
        assertEquals("http://h/film", started.getStringExtra("u"));
        assertEquals("Film", started.getStringExtra("n"));
        assertEquals("720p", started.getStringExtra("q"));
        // The default passed here is true, so a false result proves "t" was set, and set to false,
        // for the "Dark Blue" theme.
        assertFalse(started.getBooleanExtra("t", true));
    }

    @Test
    public void torrentSearchGetsQueryAndLightTheme() {
        // No theme is written, so the settings default "White" applies.
        Launchers.Torrent(app, "Matrix", "films");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Search.class.getName(), started.getComponent().getClassName());
        assertEquals("Matrix", started.getStringExtra("q"));
        assertEquals("films", started.getStringExtra("type"));
        // The default passed here is false, so a true result proves "t" was set, and set to true,
        // for the light default theme.
        assertTrue(started.getBooleanExtra("t", false));
    }

    @Test
    public void checksFollowTheInstalledPackages() {
        // Nothing is installed yet, so both checks are false.
        assertFalse(Launchers.checkMW(app));
        assertFalse(Launchers.checkTorrent(app));
        PlayerHelperTest.install(app, "ru.khd.lib.mw", "ru.khd.lib.torrents");
        assertTrue(Launchers.checkMW(app));
        assertTrue(Launchers.checkTorrent(app));
    }
}
