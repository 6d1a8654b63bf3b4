package net.kinohd.Views;

import android.app.Activity;
import android.os.Bundle;

import com.fedorvlasov.lazylist.MemoryCache;
import com.google.android.gms.ads.AdView;

import ru.talrolor.kino.he.R;

/** A profile screen that MemoryCache names, played by the test: its banner, then checkCache. */
public class new_profile extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdView banner = new AdView(this, null);
        banner.setId(R.id.new_profile_ads);
        setContentView(banner);
        MemoryCache.checkCache(this);
    }
}
