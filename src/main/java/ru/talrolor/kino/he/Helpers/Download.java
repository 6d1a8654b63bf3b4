/*
 * Starts file downloads either through Android's DownloadManager or by handing the link to an
 * installed third-party downloader app. Torrent.Get always uses DownloadManager and enqueues only
 * when Storage.haveStoragePermission passes. Film.Get picks a route from the
 * Settings.DownloadMaster value "0", "1" or "2". Downloaders.Check probes for the external apps by
 * package name and, when none of a family is found, resets that setting to "0", which Film.Get
 * relies on before calling itself again. Each DownloadManager path registers a one-shot completion
 * receiver that shows a toast.
 */
package ru.talrolor.kino.he.Helpers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import ru.talrolor.kino.he.R;

public class Download  {

    public static class Torrent{

        /**
         * The file is saved under name in the public Downloads folder, and name is also the
         * notification title, so name must be a usable file name.
         */
        public static void Get(final Context c, Uri uri, final String name) {
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                public void onReceive(Context ctxt, Intent intent) {
                    Toast.makeText(ctxt, R.string.t_load_completed, Toast.LENGTH_SHORT).show();
                    c.unregisterReceiver(this);
                }
            };
            // Each call registers a receiver that unregisters itself on the first completion it
            // hears. ACTION_DOWNLOAD_COMPLETE fires for every DownloadManager download, not only
            // this one, so the toast does not say which file finished.
            c.registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            DownloadManager dm = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The server receives the file's own URI as the Referer.
            request.addRequestHeader("Referer", uri.toString());
            request.setTitle(name);
            request.setDescription(c.getString(R.string.torrent_downloading));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            request.setVisibleInDownloadsUi(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            // c must be an Activity, because haveStoragePermission casts it. On API 23 and above
            // without the grant, that call asks the user and returns false, so nothing is enqueued
            // and the caller must call again after permission is given.
            if(Storage.haveStoragePermission(c))
                dm.enqueue(request);
            else Toast.makeText(c,R.string.add_write_permisson_toast,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     *
     * <b>Класс, предназначенный для загрузки фильмов/трейлеров.</b>
     *
     * Если Settings.DownloadMaster равен 0, то используется встроенный загрузчик Android.
     *
     * Если Settings.DownloadMaster равен 1 или 2, то используется стороннее приложение.
     *
     */

    public static class Film {

        /**
         * Метод Get() позволяет получить контент для загрузки из ссылки и загрузить его.
         * @param c Контекст приложения.
         * @param _dl Ссылка на фильм/трейлер.
         */

        public static void Get(final Context c, String _dl) {

            final PackageManager pm=c.getPackageManager();
            String name = _dl.substring(_dl.lastIndexOf("/"));
            name = name.substring(1);
            // Setting "0" uses the built-in DownloadManager with the same self-unregistering
            // receiver as Torrent.Get, but without the storage permission check or a Referer
            // header.
            if (Settings.DownloadMaster.GetDownloader(c).equals("0")) {
                Uri uri = Uri.parse(_dl);
                BroadcastReceiver onComplete = new BroadcastReceiver() {
                    public void onReceive(Context ctxt, Intent intent) {
                        Toast.makeText(ctxt, R.string.f_load_completed, Toast.LENGTH_SHORT).show();
                        c.unregisterReceiver(this);
                    }
                };

                c.registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                DownloadManager dm = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setTitle(name);
                request.setDescription(c.getString(R.string.film_downloading));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                request.setVisibleInDownloadsUi(true);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                        DownloadManager.Request.NETWORK_WIFI);

                dm.enqueue(request);
            }
            // Setting "1" passes the link as EXTRA_TEXT to the .AEditor activity of the package
            // DVGet found. A length above 1 only means a package name came back rather than an
            // empty string. DVGet queries PackageManager afresh on each of its calls here.
            if (Settings.DownloadMaster.GetDownloader(c).equals("1")) {
                // When nothing is installed, DVGet has already stored "0" as the downloader, so
                // the recursive call takes the DownloadManager route if GetDownloader reads that
                // value back.
                if (Downloaders.Check.DVGet(c).length() > 1) {
                    // The launch intent is non-null here, since DVGet returns this package only
                    // after the same call gave a non-null intent.
                    Intent launchIntent = pm.getLaunchIntentForPackage(Downloaders.Check.DVGet(c));
                    launchIntent.setClassName(Downloaders.Check.DVGet(c), Downloaders.Check.DVGet(c) + ".AEditor");
                    launchIntent.putExtra(Intent.EXTRA_TEXT, _dl);
                    c.startActivity(launchIntent);
                }
                else Download.Film.Get(c,_dl);
            }
            // Setting "2" works the same way with the ADM package family and its own fallback.
            if (Settings.DownloadMaster.GetDownloader(c).equals("2")) {
                if (Downloaders.Check.ADM(c).length() > 1) {
                    Intent launchIntent2 = pm.getLaunchIntentForPackage(Downloaders.Check.ADM(c));
                    launchIntent2.setClassName(Downloaders.Check.ADM(c), Downloaders.Check.ADM(c) + ".AEditor");
                    launchIntent2.putExtra(Intent.EXTRA_TEXT, _dl);
                    c.startActivity(launchIntent2);
                }
                else Download.Film.Get(c,_dl);
            }

        }
    }
    public static class Downloaders {

        /**
         * Проверка установлено ли ADM для скачивания фильмов.
         */

        public static class Check {


            /**
             * Returns the first of com.dv.adm, com.dv.adm.old and com.dv.adm.pay that has a launch
             * intent. If none has one, it stores "0" as the downloader and returns an empty
             * string, so a call has a side effect whenever the app is missing.
             */
            public static String ADM(Context c) {
                final PackageManager pm = c.getPackageManager();
                if (pm.getLaunchIntentForPackage("com.dv.adm") != null)
                    return "com.dv.adm";
                if (pm.getLaunchIntentForPackage("com.dv.adm.old") != null)
                    return "com.dv.adm.old";
                else if (pm.getLaunchIntentForPackage("com.dv.adm.pay") != null)
                    return "com.dv.adm.pay";
                else Settings.DownloadMaster.SetDownloader(c, "0");
                return "";
            }

            /**
             * Проверка установлено ли DownloadGet для скачивания фильмов.
             */

            public static String DVGet(Context c) {
                // Same scheme as ADM, for com.dv.get, com.dv.get.old and com.dv.get.pro in that
                // order.
                final PackageManager pm = c.getPackageManager();
                if (pm.getLaunchIntentForPackage("com.dv.get") != null)
                    return "com.dv.get";
                else if (pm.getLaunchIntentForPackage("com.dv.get.old") != null)
                    return "com.dv.get.old";
                else if (pm.getLaunchIntentForPackage("com.dv.get.pro") != null)
                    return "com.dv.get.pro";
                else Settings.DownloadMaster.SetDownloader(c, "0");
                return "";
            }
        }
    }
}
