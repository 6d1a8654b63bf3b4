/*
 * Exercises Sql's static API, which takes no Context. It covers three profile lists returned as
 * JSON strings with the most recently set first, a single last-item value, integer playback
 * positions, season tags per serial, and notification records. Each test checks the empty state
 * first, then writes, then checks order, replacement, lookup and removal.
 */
package ru.talrolor.kino.he.Helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.kinohd.Views.new_main;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The database lists, positions, season tags and notification records, run after the app has started. */
@RunWith(RobolectricTestRunner.class)
public class SqlTest {

    {
        // Starting new_main in the instance initializer gives every test a started app before its
        // body runs; the Sql calls themselves take no Context.
        Robolectric.setupActivity(new_main.class);
    }

    private static String[] ids(String[] json) throws Exception {
        // Keeps json()'s row order, so the assertions can check the order.
        String[] ids = new String[json.length];
        for (int i = 0; i < json.length; i++)
            ids[i] = new JSONObject(json[i]).getString("id");
        return ids;
    }

    @Test
    public void favourites() throws Exception {
        // An empty table gives null, not an empty array.
        assertNull(Sql.Profile.Favourites.json());
        Sql.Profile.Favourites.set("1", "http://h/1", "p1", "drama", "Plot\nline ", "One");
        Sql.Profile.Favourites.set("2", "http://h/2", "p2", "comedy", "", "Two");
        // Most recent first: "2", set last, comes before "1".
        assertArrayEquals(new String[]{"2", "1"}, ids(Sql.Profile.Favourites.json()));
        // Setting an existing id replaces its row and moves it to the front, without making a
        // duplicate.
        Sql.Profile.Favourites.set("1", "http://h/1", "p1", "drama", "Plot\nline ", "One again");
        String[] json = Sql.Profile.Favourites.json();
        assertArrayEquals(new String[]{"1", "2"}, ids(json));
        JSONObject first = new JSONObject(json[0]);
        assertEquals("One again", first.getString("name"));
        // The description loses its newline and trailing space, so "Plot\nline " is stored as
        // "Plotline".
        assertEquals("Plotline", first.getString("desc"));
        assertEquals("http://h/1", first.getString("link"));
        assertTrue(Sql.Profile.Favourites.exists("1"));
        Sql.Profile.Favourites.remove("1");
        assertFalse(Sql.Profile.Favourites.exists("1"));
        // After clear, json() returns null again.
        Sql.Profile.Favourites.clear();
        assertNull(Sql.Profile.Favourites.json());
    }

    @Test
    public void history() throws Exception {
        assertNull(Sql.Profile.History.json());
        Sql.Profile.History.set("1", "http://h/1", "p1", "drama", "d", "One", "1", "2", "svc");
        Sql.Profile.History.set("2", "http://h/2", "p2", "drama", "d", "Two", "1", "3", "svc");
        // Setting id "1" again, with a new position, moves it ahead of "2", giving the order 1, 2.
        Sql.Profile.History.set("1", "http://h/1", "p1", "drama", "d", "One", "1", "4", "svc");
        assertArrayEquals(new String[]{"1", "2"}, ids(Sql.Profile.History.json()));
        assertTrue(Sql.Profile.History.exists("2"));
        Sql.Profile.History.remove("2");
        assertFalse(Sql.Profile.History.exists("2"));
        Sql.Profile.History.clear();
        assertNull(Sql.Profile.History.json());
    }

    @Test
    public void nextList() throws Exception {
        assertNull(Sql.Profile.NextList.json());
        Sql.Profile.NextList.set("1", "http://h/1", "p1", "drama", "d", "One");
        Sql.Profile.NextList.set("2", "http://h/2", "p2", "drama", "d", "Two");
        // Setting the same row again still leaves one row per id, and the re-set id moves to the
        // front.
        Sql.Profile.NextList.set("1", "http://h/1", "p1", "drama", "d", "One");
        assertArrayEquals(new String[]{"1", "2"}, ids(Sql.Profile.NextList.json()));
        assertTrue(Sql.Profile.NextList.exists("2"));
        Sql.Profile.NextList.remove("2");
        assertFalse(Sql.Profile.NextList.exists("2"));
        Sql.Profile.NextList.clear();
        assertNull(Sql.Profile.NextList.json());
    }

    @Test
    public void lastItem() {
        // When unset, the last item is an empty string, unlike json()'s null.
        assertEquals("", Sql.Profile.LastItem.get());
        Sql.Profile.LastItem.set("http://h/1");
        Sql.Profile.LastItem.set("http://h/2");
        // Only one value is kept: the second set overwrites the first.
        assertEquals("http://h/2", Sql.Profile.LastItem.get());
    }

    @Test
    public void positions() {
        // An unknown key reads as 0.
        assertEquals(Integer.valueOf(0), Sql.Get("film"));
        Sql.Work("film", "120");
        Sql.Work("film", "300");
        Sql.Work("other", "12.5");
        // The last write wins: 300, not 120.
        assertEquals(Integer.valueOf(300), Sql.Get("film"));
        // "12.5" is not an integer and reads back as 0.
        assertEquals(Integer.valueOf(0), Sql.Get("other"));
    }

    @Test
    public void seasons() {
        assertFalse(Sql.Seasons.get("serial", "1", "1"));
        Sql.Seasons.set("serial", "1", "1");
        Sql.Seasons.set("serial", "1", "2");
        assertTrue(Sql.Seasons.get("serial", "1", "1"));
        assertTrue(Sql.Seasons.get("serial", "1", "2"));
        // With tags "1" and "2" stored, "12" is still false, so tags match whole values, not
        // substrings or joined text.
        assertFalse(Sql.Seasons.get("serial", "1", "12"));
        // Tags are kept per serial, so another serial's season 1 is unset.
        assertFalse(Sql.Seasons.get("other", "1", "1"));
    }

    @Test
    public void notifications() throws Exception {
        assertNull(Sql.Notification.Serials.json());
        Sql.Notification.Serials.set("1", "http://h/1", "One", "1", "5 ", "2026-12-01", "s1");
        Sql.Notification.Serials.set("2", "http://h/2", "Two", "2", "1", "2026-12-02", "s2");
        // Episode "6 " for id "1" replaces the earlier "5 ".
        Sql.Notification.Serials.set("1", "http://h/1", "One", "1", "6 ", "2026-12-03", "s1");
        String[] json = Sql.Notification.Serials.json();
        assertArrayEquals(new String[]{"1", "2"}, ids(json));
        JSONObject first = new JSONObject(json[0]);
        assertEquals("One", first.getString("name"));
        assertEquals("http://h/1", first.getString("link"));
        // The stored episode is trimmed: "6 " comes back as "6".
        assertEquals("6", first.getString("episode"));
        Sql.Notification.Serials.remove("1");
        assertFalse(Sql.Notification.Serials.exists("1"));
        // Removing one id leaves the other in place.
        assertTrue(Sql.Notification.Serials.exists("2"));

        assertFalse(Sql.Notification.SeeingMovies.Exists(7));
        Sql.Notification.SeeingMovies.Add(7);
        // Adding the same id twice is accepted.
        Sql.Notification.SeeingMovies.Add(7);
        assertTrue(Sql.Notification.SeeingMovies.Exists(7));
        // Only ids that were added exist.
        assertFalse(Sql.Notification.SeeingMovies.Exists(8));
    }
}
