package ru.talrolor.kino.he.Helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import ru.talrolor.kino.he.R;

/**
 * Внутреннее хранилище приложения.
 *
 * Основные файлы:
 *          - history - содержит в себе объекты,добавленные в историю.
 *          - favourites - содержит в себе объекты, добавленные в избранное.
 *          - episodes.
 */

public class Storage {

    /**
     * Создание необходимых файлов и их перезапись.
     */

    public static void Start(Context c) {

        // Start overwrites any existing files. The initial history and favourites text begins with
        // a quote and backslashes, so it does not match the prefix WriteHistory and WriteFav look
        // for. The first write after Start replaces it with a one-item list.
        WriteFile(c,"history", "\"{\\\"history\\\":[]}");
        WriteFile(c,"favourites", "\"{\\\"favs\\\":[]}");
        // The episodes file starts as a single bar.
        WriteFile(c,"episodes", "|");
    }

    /**
     *
     * Добавление объекта в избранное.
     *
     * @param Name Название объекта.
     * @param Link Ссылка на объект.
     */

    public static void WriteFav(Context c, String Name, String Link) {

        File myDir = c.getFilesDir();
        File myFile = new File(myDir, "favourites");
        String lines = ReadFile(c,myFile);

        // A new entry is always prepended. "{\"favs\":[" is 9 characters long, so for example
        // {"favs":[X]} becomes {"favs":[M,X]}. The same name can be added more than once.
        String Message = GetAsJson(Name,Link);
        // ReadFile returns "err" on failure, which does not start with the prefix, so a missing
        // file starts a new one-item list.
        if (lines.startsWith("{\"favs\":[")) lines = "{\"favs\":[" + Message + (lines.startsWith("{\"favs\":[]") ? "" : ",") + lines.substring(9); else lines = "{\"favs\":[" + Message + "]}";


        try {
            try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(myFile), Charset.forName("UTF-8"))) {
                osw.write(lines);
            }
            Toast.makeText(c, R.string.item_is_added_favs, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(c, "2131624619\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     *
     * Добавление объекта в историю.
     *
     * @param Name Название объекта.
     * @param Link Ссылка на объект.
     */

    public static void WriteHistory(Context c, String Name, String Link) {

        File myDir = c.getFilesDir();
        File myFile = new File(myDir, "history");
        String lines = ReadFile(c,myFile);

        String Message = GetAsJson(Name, Link);
        // "{\"history\":[" is 12 characters long, hence substring(12). The newest entry comes
        // first.
        if (lines.startsWith("{\"history\":[")) lines = "{\"history\":[" + Message + (lines.startsWith("{\"history\":[]") ? "" : ",") + lines.substring(12); else lines = "{\"history\":[" + Message + "]}";


        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(myFile), Charset.forName("UTF-8"))) {
            osw.write(lines);
        } catch (Exception e) {
        }
    }

    /**
     *
     * Проверка на наличие объекта в избранном.
     *
     * @param name Название объекта.
     * @return <p>true - если объект находится в избранном</p>
     *         <p>false - если объект отсуствует в избранном</p>
     */
    public static Boolean CheckFav(Context c, String name) {
        File myDir = c.getFilesDir();
        File myFile = new File(myDir, "favourites");
        String lines = ReadFile(c,myFile);
        Boolean flag = false;
        // Only a whole name field matches, so a name that is part of another name, or of a URI,
        // does not count.
        if (lines.contains("{\"name\":\"" + name + "\",")) flag = true;
        return flag;
    }

    /**
     *
     * Проверка на наличие объекта в истории.
     *
     * @param name Название объекта.
     * @return <p>true - если объект находится в истории</p>
     *         <p>false - если объект отсуствует в истории</p>
     */

    public static Boolean CheckHistory(Context c,String name) {
        File myDir = c.getFilesDir();
        File myFile = new File(myDir, "history");
        String lines = ReadFile(c,myFile);
        Boolean flag = false;
        if (lines.contains("{\"name\":\"" + name + "\",")) flag = true;
        return flag;
    }

    public static void ReAddHistory(Context c, String name, String Url)
    {
        File myDir = c.getFilesDir();
        File myFile = new File(myDir, "history");
        String lines = ReadFile(c,myFile);

        // Only matches the layout GetAsJson writes. GetAsJson turns quotes in a name into spaces,
        // so the name passed here must have the same replacement to be found. replace removes
        // every occurrence of the matched text.
        if (lines.contains(",{\"name\":\"" + name + "\",")) {
            String entry = lines.substring(lines.indexOf(",{\"name\":\"" + name + "\","));
            lines = lines.replace(entry.substring(0, entry.indexOf("}") + 1), "");
        }
        // A leading "[" marks the first entry. It is dropped from the removed text, so the bracket
        // stays in place.
        if (lines.contains("[{\"name\":\"" + name + "\",")) {
            String entry = lines.substring(lines.indexOf("[{\"name\":\"" + name + "\","));
            entry = entry.substring(1);
            // The whole entry goes, with the comma after it when another entry follows.
            entry = entry.substring(0, entry.indexOf("}") + 1);
            lines = lines.replace(lines.contains(entry + ",") ? entry + "," : entry, "");
        }
        // The old entry is removed first, then WriteHistory adds a fresh one at the front with the
        // current date.
        Storage.WriteFile(c, "history", lines);
        Storage.WriteHistory(c,name,Url);
    }
    public static void DeleteFav(Context c, String name) {
        File myDir = c.getFilesDir();
        File myFile = new File(myDir, "favourites");
        String lines = ReadFile(c,myFile);

        if (lines.contains(",{\"name\":\"" + name + "\",")) {
            String entry = lines.substring(lines.indexOf(",{\"name\":\"" + name + "\","));
            lines = lines.replace(entry.substring(0, entry.indexOf("}") + 1), "");
        }

        if (lines.contains("[{\"name\":\"" + name + "\",")) {
            String entry = lines.substring(lines.indexOf("[{\"name\":\"" + name + "\","));
            entry = entry.substring(1);
            // The whole entry goes, with the comma after it when another entry follows.
            entry = entry.substring(0, entry.indexOf("}") + 1);
            lines = lines.replace(lines.contains(entry + ",") ? entry + "," : entry, "");
        }

        Storage.WriteFile(c, "favourites", lines);
        Toast.makeText(c, R.string.fav_is_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param fileName Имя файла.
     * @param contents Записываемое содержимое.
     */

    public static void WriteFile(Context c,String fileName, String contents) {

        File myDir = c.getFilesDir();
        File myFile = new File(myDir, fileName);

        // Replaces the whole file. Write failures are ignored silently.
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(myFile), Charset.forName("UTF-8"))) {
            osw.write(contents);
        } catch (Exception ignored) {

        }

    }

    /**
     * Считывание файла и возвращение его в качестве строки.
     * @param fileName Имя файла.
     * @return содержимое файла.
     */

    public static String ReadString(Context c,String fileName) {

        File myDir = c.getFilesDir();
        File readFile = new File(myDir, fileName);

        // "err" is returned for a missing or unreadable file. Callers test for it with startsWith,
        // so a file whose real content starts with "err" looks the same.
        String content = "err";

        byte[] bytes = new byte[(int) readFile.length()];
        try {
            FileInputStream fis = new FileInputStream(readFile);
            try {
                fis.read(bytes);
            } finally {
                fis.close();
            }
            // Decoded with the default charset, which is UTF-8 on Android, matching WriteFile.
            content = new String(bytes);
        } catch (Exception ignored) {
        }

        return content;
    }

    /**
     * Чтение файла по его объекту
     * @return строку файла
     */

    public static String ReadFile(Context c, File f) {

        String content = "err";

        byte[] bytes = new byte[(int) f.length()];
        try {
            FileInputStream fis = new FileInputStream(f);
            try {
                fis.read(bytes);
            } finally {
                fis.close();
            }
            content = new String(bytes);
        } catch (Exception ignored) {
        }
        return content;
    }

    public static String GetAsJson(String name, String link) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy / HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        // Quotes in the name become spaces so the name cannot end the JSON string early. link is
        // inserted unchanged. The date is dd.MM.yyyy / HH:mm:ss in the device time zone.
        return "{\"name\":\"" + name.replace("\"", " ") + "\",\"uri\":\"" + link + "\",\"date\":\"" + simpleDateFormat.format(new Date()) + "\"}";
    }

    public static boolean haveStoragePermission(Context context) {
        // context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission", "You have permission");
                return true;
            } else {
                Log.e("Permission error", "You have asked for permission");
                // Uses request code 1 and returns false at once. The answer arrives later in the
                // Activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //you dont need to worry about these stuff below api level 23
            Log.i("Permission", "You already have the permission");
            return true;
        }
    }


}
