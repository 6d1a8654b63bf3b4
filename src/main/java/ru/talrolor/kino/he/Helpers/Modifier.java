/*
 * Copies the values from Settings.Theme.LGetTheme and Settings.Quality.LGetQuality into the
 * "Global" preferences under the keys "Theme" and "Quality". Write saves one string with commit,
 * which writes synchronously.
 */
package ru.talrolor.kino.he.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Modifier {

    public static class Settings {

        public static void Update(Context c) {
            Write(c,"Theme", ru.talrolor.kino.he.Helpers.Settings.Theme.LGetTheme(c));
            Write(c,"Quality", ru.talrolor.kino.he.Helpers.Settings.Quality.LGetQuality(c));
        }

        public static void Write(Context c, String key, String value) {
            SharedPreferences pref = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key,value);
            editor.commit();
        }

    }
}
