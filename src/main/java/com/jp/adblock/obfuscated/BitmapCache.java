/*
 * preload runs on the main thread: it checks and updates the static maps, then hands the file to
 * one background thread. That thread decodes the file scaled to the screen, blurs it, and posts
 * the bitmap, or null on failure, back to the main thread as a DispatchRunnable. The plain HashMap
 * and HashSet are only reached from the main thread.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decoded backdrop images, by file name and blur. Images are decoded off the main thread; the
 * maps are only touched on the main thread, where a finished decode is handed over and the
 * drawables waiting for it are redrawn. A file that cannot be decoded is not tried again.
 */
public final class BitmapCache {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Map<String, Bitmap> bitmaps = new HashMap<>();
    /** Keys being decoded. */
    public static final Set<String> pending = new HashSet<>();
    /** Keys whose file could not be decoded. */
    public static final Set<String> missing = new HashSet<>();
    /** Drawables waiting for a key. */
    public static final WeakHashMap<CacheDrawable, String> entries = new WeakHashMap<>();
    /**
     * There is one thread, so decodes run one at a time, in the order they were asked for.
     */
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 7));

    private BitmapCache() {
    }

    public static String key(String file, int blur) {
        return file + "#" + blur;
    }

    /**
     * Starts decoding the backdrop file with the blur unless it is cached, being decoded or
     * known to fail. A given drawable is redrawn once the image is there. Main thread only.
     */
    public static void preload(Context context, String file, int blur, CacheDrawable waiting) {
        String key = key(file, blur);
        if (bitmaps.containsKey(key) || missing.contains(key)) {
            return;
        }
        // The drawable is registered before the pending check, so a second caller for a key
        // already being decoded is still redrawn when that decode finishes. The map holds
        // drawables weakly, so one no longer used elsewhere drops out.
        if (waiting != null) {
            entries.put(waiting, key);
        }
        if (!pending.add(key)) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        int maxSide = Math.max(1, Math.max(metrics.widthPixels, metrics.heightPixels));
        decoder.execute(() -> {
            Bitmap bitmap = null;
            try {
                File source = BackdropManager.backdropFile(appContext, file);
                if (source != null && source.isFile()) {
                    bitmap = blur(decode(source, maxSide), blur);
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                bitmap = null;
            }
            // Posted on every path, including a missing file or a failed decode, so the main
            // thread always hears back for this key.
            handler.post(new DispatchRunnable(key, bitmap, (byte) 2));
        });
    }

    /** Decodes at the largest power-of-two reduction whose longer side still covers maxSide. */
    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // For a 4000-pixel side and maxSide 1080, 4000/2 = 2000 passes and 4000/4 = 1000 does not,
        // so sample is 2 and the image decodes at 2000. If the bounds pass fails, the negative
        // size keeps sample at 1.
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Softens the image by shrinking it and drawing it back at full size with filtering; a larger
     * blur shrinks it further. Blur 0 leaves it as it is.
     */
    private static Bitmap blur(Bitmap bitmap, int blur) {
        if (bitmap == null || blur <= 0) {
            return bitmap;
        }
        // Integer division makes blur 1 give factor 1, the same size. Blur 4 gives factor 3, so
        // 1080 by 1920 shrinks to 360 by 640 and is drawn back at full size.
        int factor = 1 + blur / 2;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / factor), Math.max(1, height / factor), true);
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
        // createScaledBitmap can hand back its input when the size does not change, so each bitmap
        // is recycled only if it is not the one being returned.
        if (small != bitmap && small != result) {
            small.recycle();
        }
        if (bitmap != result) {
            bitmap.recycle();
        }
        return result;
    }
}
