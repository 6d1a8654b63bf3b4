/*
 * Builds the list of video player names offered to the user and finds the saved choice in it.
 * GetPlayers always starts with the ask-every-time entry and adds the built-in player on ARMv7
 * devices. It then adds each recognised app that PackageManager reports installed, in a fixed
 * order. MXPLAYER_PACKAGE picks which MX Player package to probe, and GetSelectedItem maps the
 * name stored by Settings.Player to its list position.
 */
package ru.talrolor.kino.he.Helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

public class PlayerHelper {

    /**
     * Each probe has its own try, because getPackageInfo throws NameNotFoundException for a
     * missing package; the catch skips only that entry. Example: an ARMv7 device with only VLC
     * installed gives three entries: the ask entry, the built-in player and "VLC Player". The
     * outer catch returns whatever was collected before the failure.
     */
    public static ArrayList<String> GetPlayers(Context c){

        ArrayList<String> players = new ArrayList<String>();

        try{

            players.add("Всегда спрашивать");
            if(ProcessorHelper.isARMV7())
                players.add("Встроенный плеер");

            PackageManager pm = c.getPackageManager();

            try {

                // MXPLAYER_PACKAGE returns "0" when no MX package exists, so this lookup throws
                // and MX Player is left out.
                PackageInfo mx = pm.getPackageInfo(MXPLAYER_PACKAGE(c), 0);

                if (mx != null) {
                    players.add("MX Player");
                }

            } catch (Exception e) {

            }

            try {

                PackageInfo vlc = pm.getPackageInfo("org.videolan.vlc", 0);
                if (vlc != null) {
                    players.add("VLC Player");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo vimu = pm.getPackageInfo("net.gtvbox.videoplayer", 0);
                if (vimu != null) {
                    players.add("ViMu Player");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo km = pm.getPackageInfo("com.kmplayer", 0);
                if (km != null) {
                    players.add("KMPlayer");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo player_321 = pm.getPackageInfo("my.bhul.video.player", 0);
                if (player_321 != null) {
                    players.add("321 Player");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo bsplayer = pm.getPackageInfo("com.bsplayer.bspandroid.free", 0);
                if (bsplayer != null) {
                    players.add("BSPlayer");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo MoboPlayer = pm.getPackageInfo("com.clov4r.android.nil.noplug", 0);
                if (MoboPlayer != null) {
                    players.add("MoboPlayer");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo gomplayer = pm.getPackageInfo("com.gretech.gomplayerko", 0);
                if (gomplayer != null) {
                    players.add("GOM Player");
                }

            } catch (Exception e) {

            }


            try{

                PackageInfo google_photos = pm.getPackageInfo("com.google.android.apps.photos", 0);
                if (google_photos != null) {
                    players.add("Google Фото");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo mi_video = pm.getPackageInfo("com.miui.videoplayer", 0);
                if (mi_video != null) {
                    players.add("Mi Видео");
                }

            } catch (Exception e) {

            }

            try{

                PackageInfo wiseplay = pm.getPackageInfo("com.wiseplay", 0);
                if (wiseplay != null) {
                    players.add("Wiseplay");
                }

            } catch (Exception e) {

            }

        }      catch (Exception e) {
            Log.e("brrr",e.getMessage());
            return players;
        }

        return players;
    }

    /**
     * Probes the pro package, then the ad package. When both exist, the later check overwrites the
     * first, so com.mxtech.videoplayer.ad is returned. "0" means neither was found.
     */
    public static String MXPLAYER_PACKAGE(Context c){

        String packageName = "0";

        try{

            PackageManager pm = c.getPackageManager();
            try{
                PackageInfo mxpro = pm.getPackageInfo("com.mxtech.videoplayer.pro", 0);
                if (mxpro != null) {
                    packageName = "com.mxtech.videoplayer.pro";
                }

            } catch (Exception e) {

            }

            try{
                PackageInfo mxad = pm.getPackageInfo("com.mxtech.videoplayer.ad", 0);
                if (mxad != null) {
                    packageName = "com.mxtech.videoplayer.ad";
                }

            } catch (Exception e) {

            }

        }   catch (Exception e) {
            Log.e("PLEX",e.getMessage());
            return packageName;
        }

        return packageName;
    }

    /**
     * indexOf compares the saved name by equals. A name not in the list, such as a player since
     * uninstalled, yields -1, not the initial 1; the 1 survives only when Settings.Player.Get
     * throws. With the three-entry example above, a saved "VLC Player" gives 2.
     */
    public static Integer GetSelectedItem(ArrayList<String> players, Context c)
    {

        Integer   Selected = 1;

        try {
            Selected = players.indexOf(Settings.Player.Get(c));
        }catch (Exception e) {

        }

        return Selected;

    }


}
