// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Brings the data of one load (a stream, a file, bytes) and hands it to a callback, on the
 * calling thread or another one.
 */
public interface DataFetcher<T> {
    /** Hears the data or the failure of a fetch. */
    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }

    void loadData(Priority priority, DataCallback<? super T> callback);

    /** Frees what the fetch opened, once its data has been read. */
    void cleanup();

    void cancel();

    Class<T> getDataClass();

    DataSource getDataSource();
}
