/*
 * Process-wide singleton that pairs an LRU cache bounded by bitmap bytes with ThumbnailLoadTask:
 * load answers from the cache or starts the task, and the task writes its result back through put.
 */
package com.quavalor.imagenesdemotos;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Thumbnails decoded from the app's assets, kept by asset path for the whole app.
 */
public class ThumbnailCache
{
    private static ThumbnailCache instance;

    /**
     * The bound is an eighth of the heap limit in bytes, e.g. 256 MB gives 32 MB; sizeOf counts
     * each bitmap's bytes so both use the same unit.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    private ThumbnailCache() {
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    /**
     * Hands back the cached thumbnail of the path at once, or starts the task that loads it and
     * returns null.
     */
    public BitmapDrawable load(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // A path asked for twice before its first task finishes starts a second task; each
            // task object can be executed only once.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
