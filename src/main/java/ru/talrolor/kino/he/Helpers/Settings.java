/*
 * Each nested class wraps one preference key with a fixed default. An absent key yields "0" for
 * the downloader, "White" for the theme and an empty quality. It yields "Всегда спрашивать" for
 * the player, which PlayerHelperTest shows at index 0 of GetPlayers, and 0 for both int keys. The
 * getters and the ad counter's setter open "Global" directly, while SetDownloader goes through
 * Modifier.Settings.Write.
 */
package ru.talrolor.kino.he.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Настройки приложения. Значения хранятся в SharedPreferences "Global", как в Modifier и
 * NewVersionSettings; L-методы читают настройки приложения по умолчанию, из которых
 * Modifier.Settings.Update копирует тему и качество.
 */
public class Settings {

    /**
     * "0" - встроенный загрузчик, "1" - DownloadGet, "2" - ADM.
     */
    public static class DownloadMaster {
        /**
         * DownloadTest shows Download.Film writing "0" back here when the chosen external app is
         * not installed, so a missing app drops back to this default.
         */
        public static String GetDownloader(Context c) {
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("DownloadMaster", "0");
        }

        public static void SetDownloader(Context c, String value) {
            // Goes through Modifier.Settings.Write rather than opening its own editor, unlike
            // Ads.Set.
            Modifier.Settings.Write(c, "DownloadMaster", value);
        }
    }

    public static class Theme {
        public static String GetTheme(Context c) {
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("Theme", "White");
        }

        /**
         * Same key and default as GetTheme but read from the default preferences, so the two can
         * differ until Modifier.Settings.Update copies this value across.
         */
        public static String LGetTheme(Context c) {
            return PreferenceManager.getDefaultSharedPreferences(c).getString("Theme", "White");
        }
    }

    public static class Quality {
        public static String GetQuality(Context c) {
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("Quality", "");
        }

        public static String LGetQuality(Context c) {
            return PreferenceManager.getDefaultSharedPreferences(c).getString("Quality", "");
        }
    }

    /**
     * Название выбранного плеера из списка PlayerHelper.GetPlayers.
     */
    public static class Player {
        public static String Get(Context c) {
            // DownloadTest and PlayerHelperTest set this key through
            // Modifier.Settings.Write("Player", ...), and VideoLauncher compares the stored name
            // against its player table.
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("Player", "Всегда спрашивать");
        }
    }

    /**
     * 0 - трейлеры воспроизводятся.
     */
    public static class TRAILER_WITH_SETTINGS {
        /**
         * getInt expects an int under this key; an absent key gives 0.
         */
        public static int get(Context c) {
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE).getInt("TRAILER_WITH_SETTINGS", 0);
        }
    }

    /**
     * Счётчик заходов на экраны профиля для межстраничной рекламы.
     */
    public static class Ads {
        /**
         * AdsTest shows new_profile visits moving this value 1, 2, then back to 0 while an
         * interstitial starts.
         */
        public static int Get(Context c) {
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE).getInt("Ads", 0);
        }

        public static void Set(Context c, int value) {
            SharedPreferences.Editor editor = c.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putInt("Ads", value);
            // commit writes synchronously, so the new count is stored before Set returns and the
            // next screen's Get sees it.
            editor.commit();
        }
    }
}
