/*
 * Uses 400-byte bitmaps against a 1000-byte limit, so two entries fit (800) and a third (1200)
 * forces an eviction.
 */
package com.fedorvlasov.lazylist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image memory cache: a byte limit, least recently used bitmaps evicted first. */
@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest {

    /** 10 x 10 ARGB_8888: 400 bytes. */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void leastRecentlyUsedGoFirstPastTheLimit() {
        MemoryCache cache = new MemoryCache();
        cache.setLimit(1000);
        Bitmap a = bitmap();
        Bitmap c = bitmap();
        cache.put("a", a);
        cache.put("b", bitmap());
        // Reading "a" marks it as recently used, which leaves "b" as the oldest entry.
        cache.get("a");
        // The total would be 1200, which is over 1000, so "b" (400) is evicted and 800 bytes
        // remain.
        cache.put("c", c);
        assertNull(cache.get("b"));
        assertSame(a, cache.get("a"));
        assertSame(c, cache.get("c"));
    }

    @Test
    public void replacedKeysCountOnceAndClearEmptiesTheCount() {
        MemoryCache cache = new MemoryCache();
        cache.setLimit(1000);
        cache.put("a", bitmap());
        // Replacing "a" must release its old 400 bytes; counting them twice would reach 1200 when
        // "b" is added and evict "a".
        cache.put("a", bitmap());
        cache.put("b", bitmap());
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("b"));

        // After clear the byte count must return to 0, so "x" and "y" (800 together) both fit.
        cache.clear();
        assertNull(cache.get("a"));
        cache.put("x", bitmap());
        cache.put("y", bitmap());
        assertNotNull(cache.get("x"));
        assertNotNull(cache.get("y"));
    }
}
