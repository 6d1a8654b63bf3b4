/*
 * Drives TrailerHelper.Launch from a started new_main activity and checks the resolver URL it
 * requests and the Intent it starts. An instance initializer installs an https handler for the
 * whole JVM, which records each resolver request in a system property and answers with RESOLVED.
 * Each test then reads that property and takes the started Intent from Robolectric's shadow of the
 * activity.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import net.kinohd.Views.new_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/** A trailer played from a YouTube link, with the link resolver's host answered here by the test. */
@RunWith(RobolectricTestRunner.class)
public class TrailerHelperTest {

    /**
     * Canned body of the resolver's reply; the tests expect it unchanged as the video Intent's
     * data.
     */
    private static final String RESOLVED = "http://127.0.0.1/trailer.mp4";
    private static final String ASKED = "trailer.resolver.asked";

    private final new_main app = Robolectric.setupActivity(new_main.class);

    {
        // https goes no further than this machine: the resolver's host answers RESOLVED, any other
        // host fails. The request is kept in a system property, which every class loader sees.
        try {
            // The factory can be set only once per JVM and a second call throws an Error. That
            // Error is swallowed, so every later test instance keeps the first handler. Returning
            // null for other protocols leaves their default handlers in place.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!u.getHost().equals("hms.lostcut.net"))
                        throw new IOException("no outside host in tests: " + u);
                    // Overwritten on each request, so it holds the latest URL asked for.
                    System.setProperty(ASKED, u.toString());
                    return new URLConnection(u) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public InputStream getInputStream() {
                            // connect does nothing, and the reply's bytes are simply the text of
                            // RESOLVED.
                            return new ByteArrayInputStream(RESOLVED.getBytes());
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
        }
    }

    @Test
    public void youtuBeLinkPlaysThroughTheChooser() {
        TrailerHelper.Launch(app, "https://youtu.be/abc123", "Film");
        // The short link's path "abc123" becomes the v parameter, followed by link_only=1.
        assertEquals("https://hms.lostcut.net/youtube/g.php?v=abc123&link_only=1", System.getProperty(ASKED));
        // With no player saved in this test, Launch starts a chooser that wraps the video Intent
        // in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent video = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(RESOLVED, video.getDataString());
        assertEquals("Трейлер для Film", video.getStringExtra("title"));
    }

    @Test
    public void watchLinkPlaysInTheSavedInstalledPlayer() {
        PlayerHelperTest.install(app, "org.videolan.vlc");
        // The saved "VLC Player" choice, together with that package being present, makes the video
        // Intent target the package directly instead of a chooser.
        Modifier.Settings.Write(app, "Player", "VLC Player");
        // The id comes from the v parameter; "&t=5" does not reach the resolver request.
        TrailerHelper.Launch(app, "https://www.youtube.com/watch?v=xyz789&t=5", "Film");
        assertEquals("https://hms.lostcut.net/youtube/g.php?v=xyz789&link_only=1", System.getProperty(ASKED));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals("org.videolan.vlc", video.getPackage());
        assertEquals(RESOLVED, video.getDataString());
        assertEquals("Трейлер для Film", video.getStringExtra("title"));
    }

    @Test
    public void otherTrailerSettingStartsNothing() {
        // commit writes synchronously, so Launch sees TRAILER_WITH_SETTINGS = 1, and with that
        // value no activity is started.
        app.getSharedPreferences("Global", Context.MODE_PRIVATE).edit().putInt("TRAILER_WITH_SETTINGS", 1).commit();
        TrailerHelper.Launch(app, "https://youtu.be/abc123", "Film");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
