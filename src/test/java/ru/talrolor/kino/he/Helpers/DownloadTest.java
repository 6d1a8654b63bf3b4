/*
 * Each test starts new_main, calls Download.Film or Download.Torrent, and checks what reached the
 * shadowed DownloadManager, the started activities and the toasts. The DownloadMaster setting
 * picks the downloader. "0" enqueues in the system manager, while "1" and "2" start an external
 * app's AEditor activity with the link as EXTRA_TEXT. A choice whose app is not installed drops
 * back to "0". Torrents are enqueued only once WRITE_EXTERNAL_STORAGE is granted; otherwise the
 * permission is requested and a toast is shown.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import net.kinohd.Views.new_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.talrolor.kino.he.R;

/** Film downloads by the setting's downloader, and torrent files behind the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static final String LINK = "http://h/films/movie.mp4";

    /**
     * A fresh started app for each test instance, so the settings and files from onCreate exist
     * before any download call.
     */
    private final new_main app = Robolectric.setupActivity(new_main.class);
    private final ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

    /** The request enqueued last: Robolectric numbers them with one counter for the whole run. */
    private static ShadowDownloadManager.ShadowRequest lastRequest(ShadowDownloadManager downloads) {
        // The shadow's private static counter is read by reflection; its current value is the id
        // given to the newest request.
        long id = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
        return shadowOf(downloads.getRequest(id));
    }

    @Test
    public void filmGoesToTheBuiltInDownloadManager() {
        Download.Film.Get(app, LINK);
        assertEquals(1, downloads.getRequestCount());
        // The title is the file name at the end of the link, "movie.mp4".
        assertEquals("movie.mp4", lastRequest(downloads).getTitle().toString());
        assertEquals(LINK, lastRequest(downloads).getUri().toString());
    }

    @Test
    public void filmGoesToTheInstalledExternalDownloader() {
        // Both external packages are installed, so neither choice below falls back.
        PlayerHelperTest.install(app, "com.dv.get", "com.dv.adm");
        Settings.DownloadMaster.SetDownloader(app, "1");
        Download.Film.Get(app, LINK);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Choice "1" targets com.dv.get's AEditor activity and passes the link unchanged as
        // EXTRA_TEXT.
        assertEquals("com.dv.get.AEditor", started.getComponent().getClassName());
        assertEquals(LINK, started.getStringExtra(Intent.EXTRA_TEXT));

        Settings.DownloadMaster.SetDownloader(app, "2");
        Download.Film.Get(app, LINK);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dv.adm.AEditor", started.getComponent().getClassName());
        assertEquals(LINK, started.getStringExtra(Intent.EXTRA_TEXT));
        // Neither external choice put anything in the system download queue.
        assertEquals(0, downloads.getRequestCount());
    }

    @Test
    public void missingExternalDownloaderFallsBackToBuiltIn() {
        // Choice "2" while its package is not installed.
        Settings.DownloadMaster.SetDownloader(app, "2");
        Download.Film.Get(app, LINK);
        // The fallback also writes "0" back to the setting, so it persists for later downloads.
        assertEquals("0", Settings.DownloadMaster.GetDownloader(app));
        assertEquals(1, downloads.getRequestCount());
        // Nothing external was started; the built-in path ran instead.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void torrentIsEnqueuedWithRefererWhenStorageMayBeWritten() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Download.Torrent.Get(app, android.net.Uri.parse("http://h/t/film.torrent"), "film.torrent");
        assertEquals(1, downloads.getRequestCount());
        // The only header is a Referer equal to the torrent link itself.
        assertEquals(new Pair<>("Referer", "http://h/t/film.torrent"), lastRequest(downloads).getRequestHeaders().get(0));
    }

    @Test
    public void torrentWithoutPermissionAsksForIt() {
        // No permission has been granted in this test.
        Download.Torrent.Get(app, android.net.Uri.parse("http://h/t/film.torrent"), "film.torrent");
        assertEquals(0, downloads.getRequestCount());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(app).getLastRequestedPermission().requestedPermissions);
        // The toast text is the add_write_permisson_toast string resource.
        assertEquals(app.getString(R.string.add_write_permisson_toast), ShadowToast.getTextOfLatestToast());
    }
}
