/*
 * A Glide ModelLoader with two modes, picked by which constructor ran. Exactly one of opener and
 * delegate is non-null, and both handles and buildLoadData branch on opener. In opener mode an
 * Integer model gets its own Fetcher. In delegate mode the uri is first turned into an id, and an
 * id of 0 means no load data.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

/**
 * Loads the app's own resources for Glide, in one of two ways. Built with a ServiceProvider, it
 * takes resource ids and opens them itself: variant 2 as a stream, 3 as a file descriptor, 4 as
 * a drawable. Built with a delegate, it takes android.resource uris of this app, turns them into
 * resource ids and leaves the loading to the delegate.
 */
public final class ContextResourceLoader implements ModelLoader<Object, Object> {
    public final Context context;
    public final ServiceProvider opener;
    public final ModelLoader delegate;

    public ContextResourceLoader(Context context, ServiceProvider opener) {
        this.context = context;
        this.opener = opener;
        this.delegate = null;
    }

    public ContextResourceLoader(Context context, ModelLoader delegate) {
        this.context = context;
        this.opener = null;
        this.delegate = delegate;
    }

    @Override
    public boolean handles(Object model) {
        if (this.opener != null) {
            return model instanceof Integer;
        }
        // Only android.resource uris whose authority is this app's own package are accepted; a uri
        // naming another package is declined.
        return model instanceof Uri && ContentResolver.SCHEME_ANDROID_RESOURCE.equals(((Uri) model).getScheme())
                && this.context.getPackageName().equals(((Uri) model).getAuthority());
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        if (this.opener != null) {
            // Keying by the Integer makes the resource id itself the cache key, so the same id can
            // reuse an earlier result.
            return new LoadData<>(new ObjectKey(model), new Fetcher(this, (Integer) model));
        }
        int id = resourceId((Uri) model);
        // Returning null tells Glide this loader cannot serve the model. Otherwise the resolved
        // id, boxed, goes to the delegate in place of the uri.
        return id == 0 ? null : this.delegate.buildLoadData(id, width, height, options);
    }

    /** The id an uri names: android.resource://package/id or android.resource://package/type/name. */
    private int resourceId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        try {
            // A single segment is read as a numeric id, so path /42 gives 42. A non-number throws
            // and ends in 0.
            if (segments.size() == 1) {
                return Integer.parseInt(segments.get(0));
            }
            if (segments.size() == 2) {
                // Two segments are type then name, so /drawable/logo looks up logo of type
                // drawable. getIdentifier returns 0 when no such resource exists.
                return this.context.getResources().getIdentifier(segments.get(1), segments.get(0), this.context.getPackageName());
            }
        } catch (NumberFormatException ignored) {
        }
        // Any other segment count, or a failed parse, gives 0, which buildLoadData treats as no
        // match.
        return 0;
    }

    /** Opens one resource when Glide asks for it. */
    static final class Fetcher implements DataFetcher<Object> {
        private final ContextResourceLoader loader;
        private final int id;
        /**
         * Holds what loadData opened, so that cleanup can close it.
         */
        private Object data;

        Fetcher(ContextResourceLoader loader, int id) {
            this.loader = loader;
            this.id = id;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Object> callback) {
            Context context = this.loader.context;
            try {
                // Variant 3 gives an AssetFileDescriptor and 4 a Drawable. Every other value, 2
                // included, gives an InputStream.
                switch (this.loader.opener.variant) {
                    case 3:
                        this.data = context.getResources().openRawResourceFd(this.id);
                        break;
                    case 4:
                        this.data = context.getDrawable(this.id);
                        break;
                    default:
                        this.data = context.getResources().openRawResource(this.id);
                        break;
                }
                // Failures to open, such as an unknown id, go to onLoadFailed rather than
                // propagating out of loadData.
                callback.onDataReady(this.data);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            try {
                // Streams and file descriptors are Closeable and get closed; a Drawable is not
                // Closeable and is left as it is.
                if (this.data instanceof java.io.Closeable) {
                    ((java.io.Closeable) this.data).close();
                }
            } catch (java.io.IOException ignored) {
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Object> getDataClass() {
            return Object.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL reports that the data came from the device rather than from a remote source.
            return DataSource.LOCAL;
        }
    }
}
