/*
 * Stand-in for the torrent-search screen of a separate library, which can't be had here: a plain
 * Activity that Launchers.Torrent can start.
 */
package ru.khd.lib.torrents.gui;

import android.app.Activity;

public class Search extends Activity {
}
