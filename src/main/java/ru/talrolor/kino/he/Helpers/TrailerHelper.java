package ru.talrolor.kino.he.Helpers;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.talrolor.kino.he.Extensions.VideoLauncher;

/**
 * Вспомогательный класс для загрузки и запуска трейлера фильма/сериала
 */

public class TrailerHelper {

    /**
     * Метод загружает, обрабаытвает и запускает трейлер фильма
     * @param context контекст параента
     * @param trailerLink ссылка на трейлер, чтобы обработать ее
     * @param title Заголовок фильма
     */

    public static void Launch(Context context, String trailerLink, String title)
    {
        final String videoId;

        if(trailerLink.contains("youtu.be"))
            videoId = trailerLink.replace("https://youtu.be/", "").split("[#&?]")[0];
            else videoId = ParseLink(trailerLink);

        // Only a setting value of 0 leads to playback; any other value makes Launch do nothing.
        if(Settings.TRAILER_WITH_SETTINGS.get(context) == 0)
            Get(videoId,context,title);
    }

    /**
     * Извлекает идентификатор видео из ссылки
     * @param link ссылка на видео
     * @return идентификатор видео или пустая строка
     */

    private static String ParseLink(String link)
    {
        // The ID follows "watch?v=", "/videos/" or "embed/" and ends before "#", "&" or "?". For
        // example, "watch?v=abc123&t=5" gives "abc123". No match gives "".
        Matcher matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(link);
        if(matcher.find())
            return matcher.group();
        else
            return "";
    }

    /**
     * Загружает необработанную ссылку на трейлер и обрабатывает ее
     * @param vid идентификатор видео
     * @param context контекст параента
     * @param title Заголовок фильма
     */

    private static void Get(final String vid, final Context context, final String title)
    {

        String url = "https://hms.lostcut.net/youtube/g.php?v=" + vid + "&link_only=1";

        try {
            InputStream is = new URL(url).openStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));

            // The whole response body is used as the playable URI, including any trailing
            // whitespace.
            String uri;
            try {
                uri = readAll(rd);
            } finally {
                is.close();
            }

            // context must be an Activity for this cast. Any failure above ends in the empty
            // catch, with no feedback to the user.
            VideoLauncher.Launch((Activity)context,uri,"Трейлер для " + title,null,"0",null);
        } catch (Exception e) {
        }
    }

    /**
     * Функция считывающая все байты с предоставленного нам стрима
     * @param rd предоставленный нам стрим
     * @return просчитанную ссылку для воспроизведения
     * @throws IOException ошибка
     */

    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        // Reads character by character until end of stream.
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

}
