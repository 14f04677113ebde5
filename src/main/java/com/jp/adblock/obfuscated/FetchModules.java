/*
 * Hands out the downloads library's module bundle, keyed by the configuration's logger namespace.
 * The first call for a namespace builds the worker, database, provider, coordinator and listener
 * coordinator and caches them in a static map. Every call, first or later, bumps the worker's user
 * count and wraps the shared parts with the caller's config in a new TabStripController. The cache
 * lasts for the life of the process.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Builds the downloads library's modules. The parts that own a thread or a database (the worker,
 * the download database and its provider, the running-download coordinator and the listener
 * coordinator) are made once per namespace and shared by every later build.
 */
public final class FetchModules {
    /**
     * Guards the map, so two threads asking for a new namespace at once build its parts only once.
     */
    private static final Object lock = new Object();
    /** Namespace to its shared parts: worker, database, provider, coordinator, listeners. */
    private static final HashMap<String, Object[]> partsByNamespace = new HashMap<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FetchModules() {
    }

    /**
     * The modules for config's namespace, as the eight-argument TabStripController. The library's
     * group info provider has no class in this program and nothing reads it, so it is passed as
     * null.
     */
    public static TabStripController getModules(FetchConfiguration config) {
        synchronized (lock) {
            String namespace = config.logger.namespace;
            // The namespace comes from the logger, so two configs with the same namespace share
            // one database and one worker.
            Object[] parts = partsByNamespace.get(namespace);
            // First request for this namespace: build the parts in dependency order, since the
            // provider wraps the database and the listener coordinator uses the provider.
            if (parts == null) {
                BackgroundWorker worker = new BackgroundWorker();
                HttpCacheStore database = new HttpCacheStore(new DownloadRepository(config.appContext, namespace));
                DownloadRepository provider = new DownloadRepository(database);
                CardBinder coordinator = new CardBinder((byte) 0, null, null, false);
                SuggestionPopup listeners = new SuggestionPopup(null, provider, mainHandler);
                // Stored in a fixed order; the casts below read them back by position.
                parts = new Object[]{worker, database, provider, coordinator, listeners};
                partsByNamespace.put(namespace, parts);
            }
            BackgroundWorker worker = (BackgroundWorker) parts[0];
            // Counts the users of the shared worker.
            synchronized (worker.lock) {
                worker.counter++;
            }
            return new TabStripController(config, worker, (HttpCacheStore) parts[1], (DownloadRepository) parts[2], null,
                    mainHandler, (CardBinder) parts[3], (SuggestionPopup) parts[4]);
        }
    }
}
