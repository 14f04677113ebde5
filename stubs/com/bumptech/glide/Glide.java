// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.bumptech.glide.module.LibraryGlideModule;

import java.util.ArrayList;
import java.util.List;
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
    private final Registry registry = new Registry();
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
                    Glide glide = new Glide(context);
                    for (LibraryGlideModule module : manifestModules(glide.context)) {
                        module.registerComponents(glide.context, glide, glide.registry);
                    }
                    instance = glide;
                }
            }
        }
        return instance;
    }

    /**
     * The modules the manifest names, as Glide's manifest parser finds them: meta-data entries
     * whose name is the module's class and whose value is "GlideModule".
     */
    private static List<LibraryGlideModule> manifestModules(Context context) {
        List<LibraryGlideModule> modules = new ArrayList<>();
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse GlideModules", e);
        }
        if (metaData == null) {
            return modules;
        }
        for (String key : metaData.keySet()) {
            if ("GlideModule".equals(metaData.get(key))) {
                try {
                    modules.add((LibraryGlideModule) Class.forName(key).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new IllegalArgumentException("Unable to instantiate GlideModule implementation " + key, e);
                }
            }
        }
        return modules;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    /**
     * The request is not tied to the activity's lifecycle here, and a destroyed activity is
     * accepted, whereas Glide pauses and clears its loads with the activity and throws
     * IllegalArgumentException for one that is already destroyed.
     */
    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    /** The model loaders registered by the app's modules. */
    public Registry getRegistry() {
        return registry;
    }

    /** Drops every decoded bitmap kept in memory. */
    public void clearMemory() {
        // This runs on any thread and only empties the bitmap cache, whereas Glide asserts the
        // main thread and also clears its bitmap and array pools.
        memoryCache.evictAll();
    }
}
