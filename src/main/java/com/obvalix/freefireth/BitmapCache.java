/*
 * Keeps one process-wide LRU cache of asset drawables keyed by asset path, so a repeated request
 * gets the drawable back synchronously. A miss returns null at once, decodes on the AsyncTask
 * thread pool and stores only successful decodes. It then posts the result to the main looper,
 * where the ImageLoadCallback decides whether to show it. Failed decodes are never cached, so the
 * next request for that path decodes again.
 */
package com.obvalix.freefireth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The process's cache of the drawables decoded from the assets, shared by every screen so that
 * images are not decoded again on each screen change.
 */
public final class BitmapCache {
    private static BitmapCache instance;

    private final Context context;
    /**
     * Capacity counts entries rather than bytes, since sizeOf isn't overridden. At most 64
     * drawables are kept, and the least recently used one is evicted when a 65th is stored.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>(64);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BitmapCache(Context context) {
        this.context = context;
    }

    /** The one cache of the application that the context belongs to. */
    public static synchronized BitmapCache getInstance(Context context) {
        final Context application = context.getApplicationContext();
        // A new Application instance gets a new, empty cache. Calls from any context of the same
        // application share the existing one.
        if (instance == null || instance.context != application) {
            instance = new BitmapCache(application);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at once. Otherwise returns null, decodes the asset
     * off the main thread, caches it and hands it to the callback on the main thread (null where
     * the asset can't be decoded).
     */
    public BitmapDrawable getDrawable(final String path, final ImageLoadCallback callback) {
        final BitmapDrawable cached = drawables.get(path);
        if (cached != null) {
            return cached;
        }
        // Two misses on the same path before the first decode lands start two decodes, and each
        // callback gets its own result.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                if (drawable != null) {
                    drawables.put(path, drawable);
                }
                // The callback always runs on the main thread, even after a failed decode, so it
                // may touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
