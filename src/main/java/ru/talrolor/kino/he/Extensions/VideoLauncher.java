package ru.talrolor.kino.he.Extensions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ru.talrolor.kino.he.Helpers.PlayerHelper;
import ru.talrolor.kino.he.Helpers.Settings;

/**
 * Запуск видео по ссылке в плеере, выбранном в настройках (Settings.Player), если он установлен,
 * иначе через системный выбор приложения.
 */
public class VideoLauncher {

    /**
     * Названия плееров из PlayerHelper.GetPlayers и их пакеты. Пакет MX Player берётся из
     * PlayerHelper.MXPLAYER_PACKAGE.
     */
    private static final String[][] PLAYERS = {
            {"VLC Player", "org.videolan.vlc"},
            {"ViMu Player", "net.gtvbox.videoplayer"},
            {"KMPlayer", "com.kmplayer"},
            {"321 Player", "my.bhul.video.player"},
            {"BSPlayer", "com.bsplayer.bspandroid.free"},
            {"MoboPlayer", "com.clov4r.android.nil.noplug"},
            {"GOM Player", "com.gretech.gomplayerko"},
            {"Google Фото", "com.google.android.apps.photos"},
            {"Mi Видео", "com.miui.videoplayer"},
            {"Wiseplay", "com.wiseplay"}
    };

    /**
     * Передаются только ссылка и заголовок: единственный вызов (трейлер) не даёт субтитров и
     * заголовков запроса и начинает с нуля.
     */
    public static void Launch(Activity activity, String uri, String title, String subtitles, String position, String[] headers) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri), "video/*");
        intent.putExtra("title", title);

        String player = Settings.Player.Get(activity);
        String packageName = null;
        if (player.equals("MX Player"))
            packageName = PlayerHelper.MXPLAYER_PACKAGE(activity);
        for (String[] p : PLAYERS)
            if (p[0].equals(player))
                packageName = p[1];

        // GetPlayers lists only installed players, so a saved but removed player falls back to
        // the chooser.
        if (packageName != null && PlayerHelper.GetPlayers(activity).contains(player)) {
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } else activity.startActivity(Intent.createChooser(intent, title));
    }
}
