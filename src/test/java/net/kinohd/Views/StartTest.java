/*
 * Creates new_main without resuming it to inspect the first-run files and the banner, then starts
 * a second instance to check that a saved favourite survives a later launch.
 */
package net.kinohd.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.talrolor.kino.he.Helpers.NewVersionSettings;
import ru.talrolor.kino.he.Helpers.Storage;
import ru.talrolor.kino.he.R;

/** The start: the launcher screen opens, the first run prepares the local files, the banner waits for an ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunPreparesFilesAndLaterRunsKeepThem() {
        // Created, with no ad answered yet.
        new_main first = Robolectric.buildActivity(new_main.class).create().get();
        // Each expected value is the exact raw text stored under the key, escaped quotes included.
        assertEquals("\"{\\\"history\\\":[]}", Storage.ReadString(first, "history"));
        assertEquals("\"{\\\"favs\\\":[]}", Storage.ReadString(first, "favourites"));
        // Episodes start as the single character "|".
        assertEquals("|", Storage.ReadString(first, "episodes"));
        // The first run also switches update checks on.
        assertTrue(NewVersionSettings.Read(first));
        View banner = first.findViewById(R.id.new_items_ads);
        // No looper idling has happened, so no ad has answered and the banner is still GONE.
        assertEquals(View.GONE, banner.getVisibility());

        Storage.WriteFav(first, "Film", "http://example.org/film");
        new_main second = Robolectric.setupActivity(new_main.class);
        // The second launch is not a first run, so Storage.Start does not reset favourites and the
        // one written above survives.
        assertTrue(Storage.CheckFav(second, "Film"));
    }
}
