/*
 * Keeps two bar-delimited name lists in app-private files. The top-level Set and Get use "Seeing",
 * and Profile.Set and Profile.Get use "FilmHistory", both through Storage.ReadString and
 * WriteFile. Set takes the last path segment of uri and prepends it as "|name|". Get tests whether
 * "|name|" occurs anywhere in the list.
 */
package ru.talrolor.kino.he.Helpers;

import android.content.Context;

/**
 * Вспомогательный класс для/с файлов Seeing и FilmHistory
 * <b>Описание:</b> класс проверяет, просмотрен\открывался ли уже:
 *                                         профиль/эпизод.
 */

public class FileExt {

    /**
     * ReadString yields "err" when the file is missing; that case and an empty file both start a
     * fresh list. Example: stored "|ep1|" and uri ".../ep2" give "|ep2||ep1|". A name already
     * present is added again, and Get still finds it.
     */
    public static void Set(Context context,String uri) {
        String seen = Storage.ReadString(context,"Seeing");
        String addedPath = "";
        if (seen.startsWith("err"))
            addedPath = "|" + uri.substring(uri.lastIndexOf("/")).substring(1) + "|";

        else if (seen.length() == 0)
            addedPath = "|" + uri.substring(uri.lastIndexOf("/")).substring(1) + "|";

        else addedPath = "|" + uri.substring(uri.lastIndexOf("/")).substring(1) + "|" + seen;

        Storage.WriteFile(context,"Seeing" , addedPath);
    }

    public static Boolean Get(Context context,String uri) {
        String seen = Storage.ReadString(context,"Seeing");
        boolean exist = false;

        String name = uri.substring(uri.lastIndexOf("/")).substring(1);

        // A single trailing comma is dropped before the lookup, so ".../ep2," matches a stored
        // "ep2".
        if (name.endsWith(","))
            name = name.substring(0,name.length() - 1);

        // Each name is stored between bars, so "ep1" does not match a stored "ep10".
        if (seen.contains("|" + name + "|"))
            exist = true;

        return exist;
    }

    public static class Profile {

        /**
         * Same as the outer Set, but on the FilmHistory file.
         */
        public static void Set(Context context,String uri) {
            String seen = Storage.ReadString(context,"FilmHistory");
            String addedPath = "";
            if (seen.startsWith("err"))
                addedPath = "|" + uri.substring(uri.lastIndexOf("/")).substring(1) + "|";

            else if (seen.length() == 0)
                addedPath = "|" + uri.substring(uri.lastIndexOf("/")).substring(1) + "|";

            else addedPath = "|" + uri.substring(uri.lastIndexOf("/")).substring(1) + "|" + seen;

            Storage.WriteFile(context,"FilmHistory" , addedPath);
        }

        public static Boolean Get(Context context,String uri) {
            String seen = Storage.ReadString(context,"FilmHistory");
            boolean exist = false;

            String name = uri.substring(uri.lastIndexOf("/")).substring(1);

            if (name.endsWith(","))
                name = name.substring(0,name.length() - 1);

            if (seen.contains("|" + name + "|"))
                exist = true;

            return exist;
        }
    }

}
