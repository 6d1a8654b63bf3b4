/*
 * Builds one banner per ad network in code, each with the layout id that AdsTest looks up.
 * MemoryCache.checkCache is called only after setContentView, so both views are attached when it
 * runs.
 */
package com.kinohd.filmix.Views.Others;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.fedorvlasov.lazylist.MemoryCache;
import com.google.android.gms.ads.AdView;

import ru.talrolor.kino.he.R;

/** The Kinopoisk screen that MemoryCache names, played by the test: both networks' banners, then checkCache. */
public class Kinopoisk extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        // A null AttributeSet creates the banner with no XML attributes.
        AdView banner = new AdView(this, null);
        banner.setId(R.id.kp_profile_ads);
        com.yandex.mobile.ads.AdView yBanner = new com.yandex.mobile.ads.AdView(this, null);
        yBanner.setId(R.id.kp_y_ads);
        layout.addView(banner);
        layout.addView(yBanner);
        setContentView(layout);
        MemoryCache.checkCache(this);
    }
}
