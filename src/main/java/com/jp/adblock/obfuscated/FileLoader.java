/*
 * Glide model loaders chosen by kind. handles decides which models a loader accepts. buildLoadData
 * declines unsuitable sizes and otherwise pairs the model, as its cache key, with a Fetcher. The
 * Fetcher opens the matching stream on load, keeps it, and closes it in cleanup, so each load must
 * be followed by cleanup.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The loaders ServiceProvider builds for Glide, picked by kind: 0 reads a page's stored favicon
 * (FaviconInfo models), 1 streams a local content Uri, 2 gives a thumbnail of a local image Uri
 * and 3 of a local video Uri (thumbnails are only served for small, explicit sizes); 4, built by
 * Codec, reads a tab's preview (GlideUrlModel models).
 */
public final class FileLoader implements ModelLoader<Object, InputStream> {
    /**
     * Fixed at construction; handles, buildLoadData and Fetcher.open all branch on it.
     */
    public final byte kind;
    public final Context context;

    public FileLoader(Context context, byte kind) {
        this.kind = kind;
        // The thumbnail kinds keep the application context, so a long-lived loader holds no
        // activity.
        this.context = kind == 2 || kind == 3 ? context.getApplicationContext() : context;
    }

    @Override
    public boolean handles(Object model) {
        // Kinds 0 and 4 accept their own model classes; kinds 1 to 3 accept only MediaStore
        // content Uris.
        switch (this.kind) {
            case 0:
                return model instanceof FaviconInfo;
            case 4:
                return model instanceof GlideUrlModel;
            case 1:
                return model instanceof Uri && isLocalContent((Uri) model);
            case 2:
                return model instanceof Uri && isLocalContent((Uri) model)
                        && !((Uri) model).getPathSegments().contains("video");
            default:
                return model instanceof Uri && isLocalContent((Uri) model)
                        && ((Uri) model).getPathSegments().contains("video");
        }
    }

    @Override
    public LoadData<InputStream> buildLoadData(Object model, int width, int height, Options options) {
        // Thumbnails come only for small, explicitly sized targets; other loads are left to others.
        if ((this.kind == 2 || this.kind == 3) && (width <= 0 || height <= 0 || width > 512 || height > 384)) {
            // Null tells Glide this loader cannot serve the request, so another loader is tried.
            // For example 512 by 384 passes, while 513 by 384, or Glide's original-size request
            // with its negative sizes, is declined.
            return null;
        }
        // The model itself is the cache key, so the same model at different sizes shares a key.
        return new LoadData<>(new ObjectKey(model), new Fetcher(this, model, width, height));
    }

    private static boolean isLocalContent(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /** Opens the data of one model when Glide asks for it and closes it afterwards. */
    static final class Fetcher implements DataFetcher<InputStream> {
        private final FileLoader loader;
        private final Object model;
        private final int width;
        private final int height;
        private InputStream stream;

        Fetcher(FileLoader loader, Object model, int width, int height) {
            this.loader = loader;
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            // Any failure, including a missing file or a null stream, reaches Glide through
            // onLoadFailed instead of being thrown.
            try {
                // Kept so cleanup can close it after Glide has read it.
                this.stream = open();
                callback.onDataReady(this.stream);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        private InputStream open() throws IOException {
            Context context = this.loader.context;
            switch (this.loader.kind) {
                case 0: {
                    // A null url skips the cache lookup and ends in the not-found failure below.
                    String url = ((FaviconInfo) this.model).url;
                    java.io.File file = url != null ? FaviconCache.findIconFile(context, url) : null;
                    if (file == null) {
                        throw new FileNotFoundException("No stored favicon for " + url);
                    }
                    return new FileInputStream(file);
                }
                case 4:
                    return TabPreviews.openPreviewStream((GlideUrlModel) this.model);
                case 1: {
                    // openInputStream can give null for a provider without data, which is reported
                    // as a missing file.
                    InputStream in = context.getContentResolver().openInputStream((Uri) this.model);
                    if (in == null) {
                        throw new FileNotFoundException("No data at " + this.model);
                    }
                    return in;
                }
                // Kinds 2 and 3 ask the resolver for a thumbnail at the requested size. The bitmap
                // is encoded to PNG in memory, because the loader must hand Glide a stream.
                default: {
                    Bitmap thumbnail = context.getContentResolver()
                            .loadThumbnail((Uri) this.model, new Size(this.width, this.height), null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the result.
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
                    return new ByteArrayInputStream(out.toByteArray());
                }
            }
        }

        /**
         * A failing close is swallowed, since the data has already been delivered.
         */
        @Override
        public void cleanup() {
            try {
                if (this.stream != null) {
                    this.stream.close();
                }
            } catch (IOException ignored) {
            }
        }

        /**
         * Loads run start to finish in loadData, so there is nothing to interrupt.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        /**
         * Every kind reads from the device, so Glide treats its results as local data.
         */
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
