// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the image loader: hands out request managers and keeps the shared decode
 * threads and the memory cache of decoded bitmaps.
 */
public final class Glide {
    private static volatile Glide instance;

    final Context context;
    final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Decoded bitmaps by model and size, limited to an eighth of the heap. */
    final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private Glide(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Glide get(Context context) {
        if (instance == null) {
            synchronized (Glide.class) {
                if (instance == null) {
                    instance = new Glide(context);
                }
            }
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    /** Drops every decoded bitmap kept in memory. */
    public void clearMemory() {
        memoryCache.evictAll();
    }
}
