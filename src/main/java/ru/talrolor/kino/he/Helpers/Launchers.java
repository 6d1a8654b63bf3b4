/*
 * Opens two helper screens and checks whether their packages are installed. Moonwalk and Torrent
 * both turn the theme name into a light flag and pass it as extra "t". The flag is true unless the
 * name contains "Dark" and not "White". checkMW and checkTorrent return true only when
 * PackageManager finds the package; any exception counts as absent.
 */
package ru.talrolor.kino.he.Helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import ru.khd.lib.torrents.gui.Search;

public class Launchers {


    public static void Moonwalk(Context context, String uri,String name)
    {
        Boolean lightTheme = true;
        if(Settings.Theme.GetTheme(context).contains("White"))
            lightTheme = true;
        else if(Settings.Theme.GetTheme(context).contains("Dark"))
            lightTheme = false;

        Intent mw = new Intent(Intent.ACTION_VIEW);
        mw.setPackage("ru.khd.lib.mw");
        // This is an explicit component in ru.khd.lib.mw; extras u, n and q carry the URI, the
        // title and the saved quality. startActivity throws ActivityNotFoundException when that
        // package is absent, and checkMW tests for it.
        mw.setComponent(new ComponentName("ru.khd.lib.mw","ru.khd.lib.mw.gui.Moonwalk"));
        mw.putExtra("u",uri);
        mw.putExtra("t",lightTheme);
        mw.putExtra("n",name);
        mw.putExtra("q", Settings.Quality.GetQuality(context));
        context.startActivity(mw);

    }


    public static boolean checkMW(Context context) {
        boolean installed = false;
        PackageInfo pi = null;
        try
        {
             pi = context.getPackageManager().getPackageInfo("ru.khd.lib.mw", 0);

        } catch (Exception e) {
             return installed;
        }
        if (pi != null) {
            installed = true;
        }
        return installed;

    }

    public static void Torrent(Context context, String search,String type)
    {
        Boolean lightTheme = true;
        if(Settings.Theme.GetTheme(context).contains("White"))
            lightTheme = true;
        else if(Settings.Theme.GetTheme(context).contains("Dark"))
            lightTheme = false;
        // Unlike Moonwalk, this starts the Search activity by class, with the query in "q" and the
        // type in "type".
        Intent searchIntent = new Intent(context,Search.class);
        searchIntent.putExtra("q",search);

        searchIntent.putExtra("t",lightTheme);

        searchIntent.putExtra("type",type);

        context.startActivity(searchIntent);

    }

    public static boolean checkTorrent(Context context) {
        boolean installed = false;
        PackageInfo pi = null;
        try
        {
            pi = context.getPackageManager().getPackageInfo("ru.khd.lib.torrents", 0);

        } catch (Exception e) {
            return installed;
        }
        if (pi != null) {
            installed = true;
        }
        return installed;

    }
}
