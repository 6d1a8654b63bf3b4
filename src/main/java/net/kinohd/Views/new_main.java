/*
 * Launcher activity: it shows the new_main layout, prepares local files through Storage.Start only
 * on a first run, and then passes the screen to MemoryCache.checkCache.
 */
package net.kinohd.Views;

import android.app.Activity;
import android.os.Bundle;

import com.fedorvlasov.lazylist.MemoryCache;

import ru.talrolor.kino.he.Helpers.NewVersionSettings;
import ru.talrolor.kino.he.Helpers.Storage;
import ru.talrolor.kino.he.R;

/**
 * Стартовый экран: при первом запуске готовит локальные файлы, затем настраивает баннер.
 */
public class new_main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main);
        // SettingsTest shows IsFirstRun reporting true only once, so later launches keep the files
        // Start wrote.
        if (NewVersionSettings.IsFirstRun(this))
            Storage.Start(this);
        MemoryCache.checkCache(this);
    }
}
