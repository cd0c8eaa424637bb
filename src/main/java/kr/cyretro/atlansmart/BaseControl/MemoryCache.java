package kr.cyretro.atlansmart.BaseControl;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache for ImageLoader, keyed by URL. It holds at most an eighth of the heap and
 * drops the least recently used bitmaps first.
 */
public class MemoryCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public Bitmap get(String url) {
        return cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
