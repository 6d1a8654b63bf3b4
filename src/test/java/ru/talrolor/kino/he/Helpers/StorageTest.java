/*
 * Checks, on a started new_main activity, that Storage keeps favourites under a "favs" array in
 * "favourites" and history under a "history" array in "history", and that FileExt marks seen
 * episodes in "Seeing" and FileExt.Profile marks opened films in "FilmHistory". Each test writes
 * through Storage or FileExt and then reads the raw file back with Storage.ReadString. The
 * assertions therefore check the stored text itself, not only the answers of the Check and Get
 * lookups.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.kinohd.Views.new_main;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Favourites and history kept as JSON files, and the seen-episode and opened-film marks. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Serves as the Context for every call; the counts asserted below rely on each test starting
     * without the files written by other tests.
     */
    private final new_main app = Robolectric.setupActivity(new_main.class);

    /**
     * Parses the whole file as one JSON object, so it throws if the file holds "err" or any other
     * non-JSON text.
     */
    private JSONArray list(String file, String key) throws Exception {
        return new JSONObject(Storage.ReadString(app, file)).getJSONArray(key);
    }

    @Test
    public void favouritesAndHistoryAddDeleteReAdd() throws Exception {
        Storage.WriteFav(app, "Film A", "http://h/a");
        Storage.WriteFav(app, "Film B", "http://h/b");
        // After deleting "Film A", only "Film B" is left. CheckFav compares whole names: "Film" is
        // a prefix of both names yet is reported absent.
        Storage.DeleteFav(app, "Film A");
        JSONArray favs = list("favourites", "favs");
        assertEquals(1, favs.length());
        assertEquals("Film B", favs.getJSONObject(0).getString("name"));
        assertFalse(Storage.CheckFav(app, "Film A"));
        assertTrue(Storage.CheckFav(app, "Film B"));
        assertFalse(Storage.CheckFav(app, "Film"));

        Storage.WriteHistory(app, "Film A", "http://h/a");
        Storage.WriteHistory(app, "Film B", "http://h/b");
        // Re-adding an entry that is already stored moves it to index 0 without duplicating it, so
        // A, B becomes [A, B] with length 2.
        Storage.ReAddHistory(app, "Film A", "http://h/a");
        JSONArray history = list("history", "history");
        assertEquals(2, history.length());
        assertEquals("Film A", history.getJSONObject(0).getString("name"));
        assertEquals("http://h/a", history.getJSONObject(0).getString("uri"));
        assertEquals("Film B", history.getJSONObject(1).getString("name"));
        assertTrue(Storage.CheckHistory(app, "Film A"));
        assertFalse(Storage.CheckHistory(app, "Film"));
    }

    @Test
    public void removingTheFirstOrOnlyEntryKeepsAJsonList() throws Exception {
        Storage.WriteFav(app, "Old", "http://h/old");
        Storage.WriteFav(app, "New", "http://h/new");
        // Removing one of two entries, and then the last one, must still leave a parseable object.
        // The last removal leaves an empty "favs" array, and the next write starts a fresh
        // one-element list.
        Storage.DeleteFav(app, "New");
        assertEquals("Old", list("favourites", "favs").getJSONObject(0).getString("name"));
        Storage.DeleteFav(app, "Old");
        assertEquals(0, list("favourites", "favs").length());
        Storage.WriteFav(app, "Again", "http://h/again");
        assertEquals("Again", list("favourites", "favs").getJSONObject(0).getString("name"));
        assertEquals(1, list("favourites", "favs").length());

        Storage.WriteHistory(app, "Old", "http://h/old");
        Storage.WriteHistory(app, "New", "http://h/new");
        Storage.ReAddHistory(app, "New", "http://h/new");
        JSONArray history = list("history", "history");
        assertEquals(2, history.length());
        assertEquals("New", history.getJSONObject(0).getString("name"));

        // Emptying the file resets history; a write followed by a re-add of that single entry must
        // still give exactly one element.
        Storage.WriteFile(app, "history", "");
        Storage.WriteHistory(app, "Only", "http://h/only");
        Storage.ReAddHistory(app, "Only", "http://h/only");
        assertEquals(1, list("history", "history").length());
        assertEquals("Only", list("history", "history").getJSONObject(0).getString("name"));
    }

    @Test
    public void quotesInANameBecomeSpaces() throws Exception {
        Storage.WriteFav(app, "Say \"Hi\"", "http://h/hi");
        // Each double quote becomes a space, so the stored name has two spaces between the words
        // and one trailing space.
        assertEquals("Say  Hi ", list("favourites", "favs").getJSONObject(0).getString("name"));
    }

    @Test
    public void missingFilesReadAsErr() {
        // A missing file reads as the literal "err", whether it is named or given as a File under
        // getFilesDir. The write below shows that names resolve against that same directory.
        assertEquals("err", Storage.ReadString(app, "nothing"));
        assertEquals("err", Storage.ReadFile(app, new File(app.getFilesDir(), "nothing")));
        Storage.WriteFile(app, "nothing", "text");
        assertEquals("text", Storage.ReadFile(app, new File(app.getFilesDir(), "nothing")));
    }

    @Test
    public void seenEpisodesAndOpenedFilmsAreMarked() {
        assertFalse(FileExt.Get(app, "http://h/serial/ep5"));
        FileExt.Set(app, "http://h/serial/ep5");
        // Only the last path segment is stored, wrapped in pipes.
        assertEquals("|ep5|", Storage.ReadString(app, "Seeing"));
        FileExt.Set(app, "http://h/serial/ep6");
        assertTrue(FileExt.Get(app, "http://h/serial/ep5"));
        // A trailing comma on the link still finds ep6.
        assertTrue(FileExt.Get(app, "http://h/serial/ep6,"));
        FileExt.Set(app, "http://h/serial/ep10");
        // "ep10" is stored, but "ep1" is not found: the pipes force a whole-segment match.
        assertFalse(FileExt.Get(app, "http://h/serial/ep1"));
        // Profile has its own file, so the ep5 stored in "Seeing" is not visible to it.
        assertFalse(FileExt.Profile.Get(app, "http://h/film/ep5"));

        FileExt.Profile.Set(app, "http://h/film/f1");
        FileExt.Profile.Set(app, "http://h/film/f2");
        // Each new mark is put in front: f1 then f2 gives "|f2||f1|".
        assertEquals("|f2||f1|", Storage.ReadString(app, "FilmHistory"));
        assertTrue(FileExt.Profile.Get(app, "http://h/film/f1"));
        assertFalse(FileExt.Profile.Get(app, "http://h/film/f"));
    }
}
