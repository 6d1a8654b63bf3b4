package com.fedorvlasov.lazylist;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.InterstitialEventListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.talrolor.kino.he.Helpers.Settings;
import ru.talrolor.kino.he.R;

@SuppressWarnings("WeakerAccess")
public class MemoryCache {
    private static final String TAG = "MemoryCache";
    //Хранитель уже распарсенных фото
    private Map<String, Bitmap> cache= Collections.synchronizedMap(
            new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    // наш размер в байтах
    private long size=0;//current allocated size
    private long limit=1000000;//max memory in bytes

    /**
     * This is a quarter of the heap the VM may grow to; a 256 MB maximum gives a 64 MB limit.
     */
    public MemoryCache(){
        //используем 25% у нас есть
        setLimit(Runtime.getRuntime().maxMemory()/4);
    }

    //Ограничиваем размер
    public void setLimit(long new_limit){
        limit=new_limit;
        // Dividing by 1024. keeps fractional megabytes; 67108864 bytes logs as 64.0.
        Log.i(TAG, "MemoryCache will use up to " + limit / 1024. / 1024. + "MB");
    }

    //Поиск по ключу
    public Bitmap get(String id){
        try{
            // A key stored with a null bitmap also returns null here, the same as a missing key.
            if(!cache.containsKey(id))
                return null;
            else return cache.get(id);
        }catch (NullPointerException ex){
            ex.printStackTrace();
            return null;
        }
    }
    //Готовим рекламу (видео, иначе межстраничную), если реклама не отключена; при необходимости закрываем экран
    public static void ClearCache(final Activity _app, boolean closeScreen){
        // The ad path runs only when Go returns false. Otherwise the activity is finished
        // right away when closeScreen is set.
        if(!Go(_app)){
            final RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(_app);
            mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedVideoAdClosed() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // If the rewarded video fails, an interstitial is tried in its place.
                    final InterstitialAd mInterstitialAd = new InterstitialAd(_app);
                    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdLoaded() {
                            mInterstitialAd.show();
                            if(closeScreen)
                                _app.finish();
                        }
                    });
                    if(!Go(_app)) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    // The ad is shown before finish() is called. If neither ad loads, the activity
                    // is not finished from here.
                    mAd.show();
                    if(closeScreen)
                        _app.finish();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    if(closeScreen)
                        _app.finish();
                }

                @Override
                public void onRewardedVideoStarted() {
                    if(closeScreen)
                        _app.finish();
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
            mAd.loadAd("YOUR_ADMOB_REWARDED_UNIT_ID", new AdRequest.Builder().build());
        }else if(closeScreen){
            _app.finish();
        }
    }
    //Просто кладем созданное фото в словарь
    public void put(String id, Bitmap bitmap){
        try{
            // The replaced bitmap's bytes come off first so each key is counted once. Replacing a
            // 4 MB bitmap with a 1 MB one lowers size by 3 MB.
            if(cache.containsKey(id))
                size-=getSizeInBytes(cache.get(id));
            cache.put(id, bitmap);
            size+=getSizeInBytes(bitmap);
            // The new entry is the most recent, so it is evicted last. A single bitmap larger than
            // the limit still ends up removed along with everything else.
            checkSize();
        }catch (Throwable th){
            th.printStackTrace();
        }
    }
    //Находим баннеры текущего экрана и настраиваем рекламу; на некоторых экранах каждый третий заход — межстраничная
    public static void checkCache(Activity _app){
        Integer Id = 0;
        Integer yId = 0;
        // getLocalClassName drops the application package prefix, which is why some cases are
        // short names like Services.Filmix. Every calling activity must match a case, or Id stays
        // 0 and no banner view is found.
        switch (_app.getLocalClassName()){
            case "net.kinohd.Views.new_main":
                Id = R.id.new_items_ads;
                break;
            case "net.kinohd.Views.new_profile":
                Id = R.id.new_profile_ads;
                // All four screens share the single Settings.Ads counter. It cycles 0, 1, 2; on a
                // visit that finds 2 it resets to 0 and prepares an interstitial, so roughly every
                // third visit gets one.
                int cc = Settings.Ads.Get(_app);
                if(cc<2){
                    cc++;
                }else{
                    cc = 0;
                    final InterstitialAd mInterstitialAd = new InterstitialAd(_app);
                    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {}
                        @Override
                        public void onAdLoaded() {
                            mInterstitialAd.show();
                        }
                    });
                    if(!Go(_app)) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
                // The counter is saved on every visit, including the one that resets it.
                Settings.Ads.Set(_app, cc);
                break;
            case "com.kinohd.filmix.Views.ProfileFilmix":
                Id = R.id.filmix_profile_ads;
                int c2 = Settings.Ads.Get(_app);
                if(c2<2){
                    c2++;
                }else{
                    c2 = 0;
                    final InterstitialAd mInterstitialAd = new InterstitialAd(_app);
                    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {}
                        @Override
                        public void onAdLoaded() {
                            mInterstitialAd.show();
                        }
                    });
                    if(!Go(_app)) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
                Settings.Ads.Set(_app, c2);
                break;
            case "Services.Filmix":
                Id = R.id.filmix_ads;
                break;
            case "Services.HDGO":
                Id = R.id.hdgo_ads;
                break;
            case "Services.UAKino":
                Id = R.id.uakino_ads;
                break;
            case "Services.Zona":
                Id = R.id.zona_ads;
                break;
            case "Services.VideoFrame":
                Id = R.id.vf_ads;
                break;
            case "Extensions.Plugins":
                Id = R.id.plugins_ads;
                break;
            case "Extensions.ContactUs":
                Id = R.id.contact_ads;
                break;
            case "ru.khd.lib.torrents.gui.Search":
                Id = R.id.torrents_ads_2;
                break;
            case "net.kinohd.Views.new_comments":
                Id = R.id.new_comment_ads;
                break;
            case "net.kinohd.Views.new_favs":
                Id = R.id.new_favs_ads;
                break;
            case "net.kinohd.Views.new_settings":
                Id = R.id.new_settings_ads;
                break;
            case "net.kinohd.Views.Settings.settings_1":
                Id = R.id.settings_1_ads;
                break;
            case "net.kinohd.Views.Settings.settings_2":
                Id = R.id.settings_2_ads;
                break;
            case "net.kinohd.Views.Settings.settings_3":
                Id = R.id.settings_3_ads;
                break;
            case "net.kinohd.Services.Kinosha":
                Id = R.id.ksh_ads;
                break;
            case "net.kinohd.Views.new_search":
                Id = R.id.new_m_search_ads;
                break;
            case "com.kinohd.filmix.Views.CommentsFilmix":
                Id = R.id.filmix_comment_ads;
                break;
            case "com.kinohd.filmix.Views.ReviewsFilmix":
                Id = R.id.filmix_review_ads;
                break;
            case "com.kinohd.filmix.Views.FilmixMain":
                Id = R.id.filmix_main_ads;
                break;
            case "com.kinohd.filmix.Views.SearchFilmix":
                Id = R.id.filmix_search_ads;
                break;
            case "com.kinohd.filmix.Services.Filmix":
                Id = R.id.filmix_ads;
                break;
            case "com.kinohd.filmix.Services.HDGO":
                Id = R.id.hdgo_ads;
                break;
            case "com.kinohd.filmix.Services.Kodik":
                Id = R.id.kodik_ads;
                break;
            case "com.kinohd.filmix.Services.Kinokiwi":
                Id = R.id.kinokiwi_ads;
                break;
            case "com.kinohd.filmix.Views.Randomizer":
                Id = R.id.randomizer_ads;
                break;
            case "com.kinohd.filmix.Views.Searcher":
                Id = R.id.filmix_searcher_ads;
                break;
            case "com.kinohd.filmix.Services.Onlainfilm":
                Id = R.id.onlainfilm_ads;
                break;
            case "com.kinohd.filmix.Services.AVideo":
                Id = R.id.avideo_ads;
                break;
            case "com.kinohd.filmix.Views.Sync.Favourites":
                Id = R.id.favourite_ads;
                break;
            case "com.kinohd.filmix.Views.Sync.Notifications":
                Id = R.id.notifications_ads;
                break;

            case "com.kinohd.filmix.Services.Kinostrana":
                Id = R.id.ks_ads;
                break;
            case "com.kinohd.filmix.Services.Seasonvar":
                Id = R.id.seasonvar_ads;
                break;
            case "com.kinohd.filmix.Views.API.Comments":
                Id = R.id.filmix_api_comment_ads;
                break;
            case "com.kinohd.filmix.Views.API.Profile":
                Id = R.id.filmix_api_profile_ads;
                int c = Settings.Ads.Get(_app);
                if(c<2){
                    c++;
                }else{
                    c = 0;
                    final InterstitialAd mInterstitialAd = new InterstitialAd(_app);
                    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {}
                        @Override
                        public void onAdLoaded() {
                            mInterstitialAd.show();
                        }
                    });
                    if(!Go(_app)) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
                Settings.Ads.Set(_app, c);
                break;
            case "com.kinohd.filmix.Views.Others.Kinopoisk":
                Id = R.id.kp_profile_ads;
                yId = R.id.kp_y_ads;
                int c1 = Settings.Ads.Get(_app);
                if(c1<2){
                    c1++;
                }else {
                    c1 = 0;
                    final InterstitialAd mInterstitialAd = new InterstitialAd(_app);
                    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLoaded() {
                            mInterstitialAd.show();
                        }

                        // The Kinopoisk screen's interstitial falls back to the other network's
                        // interstitial when this one fails.
                        @Override
                        public void onAdFailedToLoad(int i) {
                            Log.e("amob", "" + i);

                            final com.yandex.mobile.ads.InterstitialAd mInterstitialAd2 = new com.yandex.mobile.ads.InterstitialAd(_app);
                            mInterstitialAd2.setBlockId("YOUR_YANDEX_INTERSTITIAL_BLOCK_ID");
                            mInterstitialAd2.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                                @Override
                                public void onInterstitialLoaded() {
                                    mInterstitialAd2.show();
                                }
                            });
                            if(!Go(_app)) {
                                mInterstitialAd2.loadAd(new com.yandex.mobile.ads.AdRequest.Builder().build());
                            }
                        }
                    });
                    if (!Go(_app))
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                Settings.Ads.Set(_app, c1);
                break;
            case "com.kinohd.kinopoisk.Views.KPList":
                Id = R.id.kp_items_ads;
                yId = R.id.kp_items_y_ads;
                break;
            case "com.kinohd.kinopoisk.Views.KPMain":
                Id = R.id.kp_main_ads;
                yId = R.id.kp_main_y_ads;
                break;
        }
        final AdView mAdView = _app.findViewById(Id);
        // These final copies exist so the anonymous listeners below can capture them.
        final Integer finalYId = yId;
        com.yandex.mobile.ads.AdView yAdView = null;
        // Both banners start hidden and become visible only from their onAdLoaded callbacks.
        mAdView.setVisibility(View.GONE);
        // Only the three Kinopoisk screens set yId. They have a second banner that is used when
        // the first network fails.
        if(yId!=0){
            yAdView = _app.findViewById(yId);
            yAdView.setVisibility(View.GONE);
        }

        final com.yandex.mobile.ads.AdView finalYAdView = yAdView;
        if(Go(_app)){
            mAdView.setVisibility(View.GONE);
            if(yAdView!=null)
                yAdView.setVisibility(View.GONE);
        }else {
            MobileAds.initialize(_app, "YOUR_ADMOB_APP_ID");

            mAdView.loadAd(new AdRequest.Builder().build());

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // The fallback banner is prepared only on screens that have a second banner
                    // view.
                    if (finalYId != 0) {
                        // The block id is set only if the view has none yet, so a repeated failure
                        // does not set it again.
                        if (finalYAdView.getBlockId() == null) {
                            finalYAdView.setBlockId("YOUR_YANDEX_BANNER_BLOCK_ID");
                            finalYAdView.setAdSize(AdSize.flexibleSize());
                        }
                        finalYAdView.loadAd(com.yandex.mobile.ads.AdRequest.builder().build());


                        finalYAdView.setAdEventListener(new AdEventListener() {
                            @Override
                            public void onAdLoaded() {
                                finalYAdView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                                Log.e("err", adRequestError.toString());
                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdOpened() {

                            }
                        });
                    }
                }
            });
        }
    }
    //Проверка на переполнение
    private void checkSize() {
        Log.i(TAG, "cache size="+size+" length="+cache.size());
        //Перебираем пока не покроем
        if(size>limit){
            // The map was built with access order, so this iterator starts at the least recently
            // used entry and eviction drops the oldest-used bitmaps first. Only get() refreshes an
            // entry, through cache.get; containsKey does not.
            Iterator<Map.Entry<String, Bitmap>> iter=cache.entrySet().iterator();//Удаляем сколько надо
            while(iter.hasNext()){
                Map.Entry<String, Bitmap> entry = iter.next();
                size-=getSizeInBytes(entry.getValue());
                iter.remove();
                // Removal stops as soon as size fits. For example, with a 64 MB limit and 70 MB in
                // use, dropping one 8 MB entry leaves 62 MB and ends the loop.
                if(size<=limit)
                    break;
            }
            Log.i("MemoryCache", "Clean cache. New size "+cache.size());
        }
    }

    //Очищаем все в кешэ
    public void clear() {
        try{
            cache.clear(); //Сами там все чистим
            // The byte counter must return to zero with the map, or later puts would evict too
            // early.
            size=0;
        }catch (NullPointerException ex){
            ex.printStackTrace(); //Console d'erreurs
        }
    }

    //Вот мы наконец и дошли до самого интересного, как узнать сколько места занимает фото
    long getSizeInBytes(Bitmap bitmap) {
        // Null counts as zero, so a null stored by put() and later evicted leaves size unchanged.
        if(bitmap==null)//проверка на null
            return 0;
        // This is the bytes actually held per row times the rows. A 100x100 ARGB_8888 bitmap has
        // 400 row bytes, so 40000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    private static boolean Package(Context _app) {
        PackageInfo pi;
        boolean a;
        try {
            // This returns true only when package ru.khd.lib.ads is installed and its installer is
            // reported as com.android.vending. A missing package or a null installer name throws,
            // and the catch turns that into false.
            pi = _app.getPackageManager().getPackageInfo("ru.khd.lib.ads", 0);
            String testa = _app.getPackageManager().getInstallerPackageName(pi.packageName);
            a = testa.equals("com.android.vending");
        } catch (Exception e) {
            return false;
        }
        if (a) {
            return (pi != null);
        }
        return false;
    }

    /**
     * When this returns true, checkCache leaves every banner hidden and sets up no ad listeners.
     */
    public static boolean Go(Context _app){
        return(Package(_app));
    }
}
