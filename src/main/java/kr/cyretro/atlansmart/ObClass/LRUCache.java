/*
 * A LinkedHashMap in access order that drops its least recently used entry once a put pushes its
 * size past capacity; an evicted BitmapDrawable also has its bitmap recycled.
 */
package kr.cyretro.atlansmart.ObClass;

import android.graphics.drawable.BitmapDrawable;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K, V> extends LinkedHashMap<K, V> {
    private static final float LOAD_FACTOR = 0.6F;
    private static final long serialVersionUID = 1L;
    private final int capacity;

    public LRUCache(int capacity) {
        // true selects access order, so the eldest entry is the least recently used one.
        super(computeInitialCapacity(capacity), LOAD_FACTOR, true);
        this.capacity = capacity;
    }

    private static int computeInitialCapacity(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity must not be negative: " + capacity);
        }
        // For example, capacity 10 gives 10 / 0.6 = 16.67, truncated to 16, plus 2 = 18.
        return (int) (capacity / LOAD_FACTOR) + 2;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() > capacity) {
            if (eldest.getValue() instanceof BitmapDrawable) {
                ((BitmapDrawable) eldest.getValue()).getBitmap().recycle();
            }
            return true;
        }
        return false;
    }
}
