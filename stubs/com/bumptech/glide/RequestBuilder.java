// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/**
 * One load: the model, the options and where the result goes. The data is read and decoded on
 * the loader's threads and handed to the target on the main thread.
 */
public class RequestBuilder<T> {
    /** Bitmaps are never decoded larger than this on either side unless a size is asked for. */
    private static final int MAX_SIDE = 2048;
    /** The load each view or target is waiting for; a newer load or a clear replaces it. */
    private static final Map<Object, Object> ACTIVE = new WeakHashMap<>();

    private final RequestManager manager;
    private final Class<T> resourceClass;
    private Object model;
    private int placeholderId;
    private Drawable placeholder;
    private int errorId;
    private Drawable error;
    private Drawable fallback;
    private RequestListener<T> listener;
    private int overrideWidth;
    private int overrideHeight;
    private boolean skipMemoryCache;
    private boolean centerCrop;
    private DecodeFormat format = DecodeFormat.DEFAULT;
    private boolean onlyRetrieveFromCache;
    private RequestBuilder<T> thumbnail;
    private Key signature;
    private Transformation<Bitmap> transformation;

    RequestBuilder(RequestManager manager, Class<T> resourceClass) {
        this.manager = manager;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<T> placeholder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    public RequestBuilder<T> error(Drawable drawable) {
        this.error = drawable;
        return this;
    }

    /** Shown instead of loading when the model is null. */
    public RequestBuilder<T> fallback(Drawable drawable) {
        this.fallback = drawable;
        return this;
    }

    public RequestBuilder<T> addListener(RequestListener<T> listener) {
        return listener(listener);
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** Decodes to this size in pixels instead of the target's. */
    public RequestBuilder<T> override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /**
     * The strategy is ignored and nothing is kept on disk here, whereas Glide stores source or
     * decoded data on disk as the strategy says and reads it back on later loads.
     */
    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<T> skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public RequestBuilder<T> fitCenter() {
        this.centerCrop = false;
        return this;
    }

    public RequestBuilder<T> dontAnimate() {
        return this;
    }

    /** Decodes as RGB_565 when asked and the image has no alpha, else as ARGB_8888. */
    public RequestBuilder<T> format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    /** Takes the resource only from the memory cache, failing when it isn't there. */
    public RequestBuilder<T> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        this.onlyRetrieveFromCache = onlyRetrieveFromCache;
        return this;
    }

    /** Loads this request beside the main one and shows its result until the main one arrives. */
    public RequestBuilder<T> thumbnail(RequestBuilder<T> thumbnailRequest) {
        this.thumbnail = thumbnailRequest;
        return this;
    }

    /** Sets what tells this model's data apart in the cache, so a new signature loads it anew. */
    public RequestBuilder<T> signature(Key signature) {
        this.signature = signature;
        return this;
    }

    /** Applies the transformation to the decoded bitmap at the target's size. */
    public RequestBuilder<T> transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Loads into the view, replacing any load still going into it. */
    public Target<T> into(ImageView view) {
        // Unlike Glide, this does not insist on the main thread, does not wait for layout when the
        // view has no size yet, and does not choose centerCrop or fitCenter from the view's scale
        // type. A zero size then decodes toward 2048 pixels a side.
        ImageViewTarget<T> target = new ImageViewTarget<>(view);
        int width = overrideWidth != 0 ? overrideWidth : view.getWidth();
        int height = overrideHeight != 0 ? overrideHeight : view.getHeight();
        start(view, target, width, height);
        return target;
    }

    public <Y extends Target<T>> Y into(Y target) {
        // The target is never asked for its size: without override the load runs at size zero,
        // whereas Glide asks the target through getSize before it loads.
        start(target, target, overrideWidth, overrideHeight);
        return target;
    }

    /** Starts the load off the main thread; get() on the result waits for it. */
    public FutureTarget<T> submit(int width, int height) {
        int loadWidth = overrideWidth != 0 ? overrideWidth : width;
        int loadHeight = overrideHeight != 0 ? overrideHeight : height;
        // get() on the result blocks on any thread, whereas Glide's future throws
        // IllegalArgumentException when get() is called on the main thread before the load is
        // done.
        LoadFuture<T> future = new LoadFuture<>(() -> loadResource(loadWidth, loadHeight));
        manager.glide.executor.execute(future);
        return future;
    }

    static void cancel(Object key) {
        synchronized (ACTIVE) {
            ACTIVE.remove(key);
        }
    }

    private void start(Object key, Target<T> target, int width, int height) {
        Object token = new Object();
        synchronized (ACTIVE) {
            ACTIVE.put(key, token);
        }
        Context context = manager.context;
        if (model == null) {
            // A null model with a fallback set goes straight to the target and skips the listener,
            // whereas Glide still calls the listener's onLoadFailed first.
            if (fallback != null) {
                target.onLoadFailed(fallback);
                return;
            }
            fail(target, new GlideException("Received null model"));
            return;
        }
        T cached = fromMemoryCache(width, height);
        if (cached != null) {
            deliver(key, token, target, cached, DataSource.MEMORY_CACHE);
            return;
        }
        target.onLoadStarted(drawable(context, placeholderId, placeholder));
        if (onlyRetrieveFromCache) {
            fail(target, new GlideException("Failed to load resource from cache only: " + model));
            return;
        }
        // Set on the main thread once the main resource is handed over; a later thumbnail is dropped.
        boolean[] delivered = new boolean[1];
        if (thumbnail != null && thumbnail.model != null) {
            startThumbnail(key, token, target, width, height, delivered);
        }
        manager.glide.executor.execute(() -> {
            try {
                T resource = loadResource(width, height);
                manager.glide.mainHandler.post(() -> {
                    delivered[0] = true;
                    deliver(key, token, target, resource, source());
                });
            } catch (Exception e) {
                manager.glide.mainHandler.post(() -> {
                    if (isCurrent(key, token)) {
                        fail(target, e instanceof GlideException ? (GlideException) e
                                : new GlideException("Failed to load " + model, e));
                    }
                });
            }
        });
    }

    /** Loads the thumbnail request and shows it if the main resource has not come yet. */
    private void startThumbnail(Object key, Object token, Target<T> target, int width, int height, boolean[] delivered) {
        RequestBuilder<T> request = thumbnail;
        T cached = request.fromMemoryCache(width, height);
        if (cached != null) {
            target.onResourceReady(cached);
            return;
        }
        if (request.onlyRetrieveFromCache) {
            return;
        }
        manager.glide.executor.execute(() -> {
            try {
                T resource = request.loadResource(width, height);
                manager.glide.mainHandler.post(() -> {
                    if (!delivered[0] && isCurrent(key, token)) {
                        target.onResourceReady(resource);
                    }
                });
            } catch (Exception e) {
                // A thumbnail that can't load leaves the placeholder until the main load ends.
            }
        });
    }

    /** The resource kept in memory for this model and size, or null. */
    private T fromMemoryCache(int width, int height) {
        if (skipMemoryCache || resourceClass == File.class) {
            return null;
        }
        Bitmap cached = manager.glide.memoryCache.get(cacheKey(width, height));
        return cached != null ? asResource(cached) : null;
    }

    private boolean isCurrent(Object key, Object token) {
        synchronized (ACTIVE) {
            return ACTIVE.get(key) == token;
        }
    }

    private void deliver(Object key, Object token, Target<T> target, T resource, DataSource source) {
        if (!isCurrent(key, token)) {
            return;
        }
        if (listener != null && listener.onResourceReady(resource, model, target, source, true)) {
            return;
        }
        target.onResourceReady(resource);
    }

    private void fail(Target<T> target, GlideException e) {
        if (listener != null && listener.onLoadFailed(e, model, target, true)) {
            return;
        }
        Context context = manager.context;
        Drawable errorDrawable = drawable(context, errorId, error);
        target.onLoadFailed(errorDrawable != null ? errorDrawable : drawable(context, placeholderId, placeholder));
    }

    private DataSource source() {
        String text = model.toString();
        return text.startsWith("http:") || text.startsWith("https:") ? DataSource.REMOTE : DataSource.LOCAL;
    }

    private String cacheKey(int width, int height) {
        return model + "@" + width + "x" + height + (centerCrop ? "c" : "")
                + (format == DecodeFormat.PREFER_RGB_565 ? "/565" : "")
                + (signature != null ? "/" + signature.hashCode() + ":" + signature : "")
                + (transformation != null ? "/" + transformation.getClass().getName() : "");
    }

    private static Drawable drawable(Context context, int resourceId, Drawable drawable) {
        if (drawable != null) {
            return drawable;
        }
        return resourceId != 0 ? context.getDrawable(resourceId) : null;
    }

    @SuppressWarnings("unchecked")
    private T asResource(Bitmap bitmap) {
        if (resourceClass == Bitmap.class) {
            return (T) bitmap;
        }
        return (T) new BitmapDrawable(manager.context.getResources(), bitmap);
    }

    /** Reads and decodes the model; runs on a loader thread. */
    @SuppressWarnings("unchecked")
    T loadResource(int width, int height) throws Exception {
        Context context = manager.context;
        if (resourceClass == File.class) {
            return (T) loadFile(context);
        }
        Bitmap bitmap;
        if (model instanceof Bitmap) {
            bitmap = (Bitmap) model;
        } else if (model instanceof Drawable || model instanceof Integer) {
            Drawable drawable = model instanceof Drawable ? (Drawable) model : context.getDrawable((Integer) model);
            if (drawable == null) {
                throw new GlideException("No drawable for " + model);
            }
            if (resourceClass == Drawable.class && !centerCrop && transformation == null) {
                return (T) drawable;
            }
            bitmap = toBitmap(drawable);
        } else {
            Bitmap.Config config = format == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            bitmap = decode(readBytes(context, width, height), width, height, config);
        }
        // Here centerCrop and a transform are both applied, one after the other, whereas in Glide
        // whichever of the two is set later replaces the other.
        if (centerCrop && width > 0 && height > 0) {
            bitmap = centerCrop(bitmap, width, height);
        }
        if (transformation != null) {
            bitmap = transformation.transform(context, bitmap, width > 0 ? width : bitmap.getWidth(),
                    height > 0 ? height : bitmap.getHeight());
        }
        if (!skipMemoryCache) {
            manager.glide.memoryCache.put(cacheKey(width, height), bitmap);
        }
        return asResource(bitmap);
    }

    private byte[] readBytes(Context context, int width, int height) throws Exception {
        if (model instanceof byte[]) {
            return (byte[]) model;
        }
        byte[] registered = readRegistered(width, height);
        if (registered != null) {
            return registered;
        }
        if (model instanceof File) {
            try (InputStream in = new FileInputStream((File) model)) {
                return readAll(in);
            }
        }
        String text = model.toString();
        if (text.startsWith("data:")) {
            int comma = text.indexOf(',');
            String data = text.substring(comma + 1);
            return text.substring(0, comma).endsWith(";base64") ? Base64.decode(data, Base64.DEFAULT)
                    : Uri.decode(data).getBytes("UTF-8");
        }
        if (text.startsWith("http:") || text.startsWith("https:")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(text).openConnection();
            connection.setConnectTimeout(2500);
            connection.setReadTimeout(2500);
            try {
                if (connection.getResponseCode() >= 400) {
                    throw new GlideException("HTTP " + connection.getResponseCode() + " for " + text);
                }
                try (InputStream in = connection.getInputStream()) {
                    return readAll(in);
                }
            } finally {
                connection.disconnect();
            }
        }
        if (model instanceof Uri || text.contains(":")) {
            Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(text);
            if ("file".equals(uri.getScheme())) {
                text = uri.getPath();
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        throw new GlideException("No data at " + uri);
                    }
                    return readAll(in);
                }
            }
        }
        try (InputStream in = new FileInputStream(text)) {
            return readAll(in);
        }
    }

    /** A local file holding the model's data, downloaded or copied to the cache when needed. */
    private File loadFile(Context context) throws Exception {
        if (model instanceof File) {
            return (File) model;
        }
        String text = model.toString();
        if (!text.contains(":")) {
            return new File(text);
        }
        if (text.startsWith("file:")) {
            return new File(Uri.parse(text).getPath());
        }
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(text.hashCode()) + "_" + text.length());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(readBytes(context, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));
        }
        return file;
    }

    /**
     * The data of the model through the loaders registered for its class, the first that gives
     * data winning; null when no registered loader takes the model.
     */
    private byte[] readRegistered(int width, int height) throws Exception {
        List<ModelLoader<Object, ?>> loaders = manager.glide.getRegistry().getModelLoaders(model);
        Exception failure = null;
        for (ModelLoader<Object, ?> loader : loaders) {
            ModelLoader.LoadData<?> loadData = loader.buildLoadData(model, width, height, new Options());
            if (loadData == null) {
                continue;
            }
            try {
                return fetch(loadData.fetcher);
            } catch (Exception e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
        return null;
    }

    /** Runs the fetcher, waits for its data and reads it whole before the fetcher is cleaned up. */
    private static <D> byte[] fetch(DataFetcher<D> fetcher) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] data = new Object[1];
        Exception[] error = new Exception[1];
        try {
            fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<D>() {
                @Override
                public void onDataReady(D result) {
                    data[0] = result;
                    done.countDown();
                }

                @Override
                public void onLoadFailed(Exception e) {
                    error[0] = e;
                    done.countDown();
                }
            });
            done.await();
            if (error[0] != null) {
                throw error[0];
            }
            Object result = data[0];
            if (result instanceof InputStream) {
                return readAll((InputStream) result);
            }
            if (result instanceof ByteBuffer) {
                ByteBuffer buffer = ((ByteBuffer) result).duplicate();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                return bytes;
            }
            if (result instanceof byte[]) {
                return (byte[]) result;
            }
            if (result instanceof File) {
                try (InputStream in = new FileInputStream((File) result)) {
                    return readAll(in);
                }
            }
            throw new GlideException("No data from " + fetcher.getClass().getName() + ": " + result);
        } finally {
            fetcher.cleanup();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes at the smallest power-of-two reduction that still covers the asked size. */
    private static Bitmap decode(byte[] data, int width, int height, Bitmap.Config config) throws GlideException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int wanted = Math.max(width > 0 ? width : 0, height > 0 ? height : 0);
        // Only power-of-two sampling happens here, so the bitmap can be up to twice the asked
        // size, and a size of zero or less samples down toward 2048. Glide instead scales to the
        // asked size and keeps the original size for SIZE_ORIGINAL.
        int limit = wanted > 0 ? wanted : MAX_SIDE;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= limit && options.outHeight / (sample * 2) >= limit) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new GlideException("Could not decode the image data");
        }
        return bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** A load run on a loader thread whose result get() waits for. */
    private static final class LoadFuture<R> extends FutureTask<R> implements FutureTarget<R> {
        LoadFuture(java.util.concurrent.Callable<R> callable) {
            super(callable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
        }

        @Override
        public void onResourceReady(R resource) {
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            cancel(true);
        }
    }
}
