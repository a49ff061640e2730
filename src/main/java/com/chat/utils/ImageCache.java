/*
 * Keeps decoded bitmaps by path in one shared LRU cache whose budget is counted in bytes, so one
 * large image can push out many small ones.
 */
package com.chat.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Chat images decoded lately, by file path; it holds up to an eighth of the app's memory and drops
 * the least recently used first.
 */
public class ImageCache {
    private static final ImageCache instance = new ImageCache();

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The budget is an eighth of the heap limit in bytes, capped to int: a 256 MB limit gives
        // 33554432 bytes.
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new BitmapLruCache(maxBytes);
    }

    public static ImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String path) {
        // LruCache rejects null keys, so a null path is answered as a miss.
        return path == null ? null : cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        if (path != null && bitmap != null) {
            cache.put(path, bitmap);
        }
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> {
        BitmapLruCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Counts each bitmap by its pixel bytes, so sizes use the same unit as the byte
            // budget.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }
}
