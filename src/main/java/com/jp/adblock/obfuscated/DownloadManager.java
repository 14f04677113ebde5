/*
 * Keeps the download slots under one lock. pendingTokens and pendingMap hold the bookings, active
 * holds the running sessions, and activeCount counts the bookings. A booking lives until finish()
 * is called with its token, or until stop() drops it before the session starts. Stopping a running
 * session only signals it. close() makes every later isActive() false and shuts the pool.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Runs downloads, at most three at once, each as a DownloadSession on its own pool thread. The
 * scheduler hands it queued downloads: it books a slot and a token for each (pendingMap and
 * pending) and submits it; the session starts only while its token is still the booked one, and
 * finish() frees the slot afterwards. Stopping a download ends its session in the state asked.
 */
public final class DownloadManager {
    /** Holds what sessions report to: listener is the downloader's own change listener. */
    public static final class Settings {
        public Object listener;
    }

    /**
     * Guards every map here, activeCount and shutdown. finish() takes owner.lock and then
     * binder.lock while holding it, so code that takes these locks together should keep that
     * order.
     */
    public final Object lock = new Object();
    public final HttpCacheStore httpDownloader;
    public final FetchConfigHolder logger;
    public final ComponentHolder networkInfo;
    public final DownloadRepository repository;
    public final CardBinder binder;
    public final ActionModeOwner owner;
    public final AnimationHandle namespaceHandle;
    public final Settings settings = new Settings();
    /** Download id to the token booked for it; pending is the same map under its other name. */
    public final HashMap pendingTokens = new HashMap();
    public final HashMap pending = pendingTokens;
    public final HashMap pendingMap = new HashMap();
    /**
     * Download id to its running DownloadSession.
     */
    public final LinkedHashMap active = new LinkedHashMap();
    /** Read buffers sessions reuse; emptied after each run. */
    public final ConcurrentLinkedQueue store = new ConcurrentLinkedQueue();
    /**
     * Fixed at three threads, so sessions submitted beyond that wait in the pool's queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);
    public DownloadScheduler scheduler;
    /**
     * Bookings held. Every drop clamps it at zero, so an extra decrement cannot push it negative.
     */
    public int activeCount;
    public boolean shutdown;

    public DownloadManager(HttpCacheStore httpDownloader, FetchConfigHolder logger, ComponentHolder networkInfo, DownloadRepository repository, CardBinder binder, SuggestionPopup listenerCoordinator, ActionModeOwner owner, AnimationHandle namespaceHandle) {
        this.httpDownloader = httpDownloader;
        this.logger = logger;
        this.networkInfo = networkInfo;
        this.repository = repository;
        this.binder = binder;
        this.owner = owner;
        this.namespaceHandle = namespaceHandle;
        this.settings.listener = listenerCoordinator.popupWindow;
    }

    public final boolean isActive() {
        synchronized (lock) {
            return !shutdown;
        }
    }

    /** Whether the download is booked or running here. */
    public final boolean hasTask(int id) {
        synchronized (lock) {
            // Read under lock, so a finish() running at the same time is never seen half done.
            return pendingMap.containsKey(id) || active.containsKey(id);
        }
    }

    /** A session for the download over the shared OkHttp client. */
    public final DownloadSession createSession(DownloadItem task) {
        OkHttpClient client = (OkHttpClient) ((LazyValue) httpDownloader.lock).getValue();
        return new DownloadSession(this, task, client);
    }

    /**
     * Frees the slot booked for the download, when the token is still the booked one (a stop
     * may have dropped the booking already).
     */
    public final void finish(int id, Object token, DownloadSession session) {
        synchronized (lock) {
            // Tokens are compared by identity. After stop() has dropped a booking, the lookup
            // gives null, and after a rebooking it gives a new token, so a late call from an old
            // run returns here and leaves the current booking alone.
            if (pendingTokens.get(id) != token) {
                return;
            }
            pendingTokens.remove(id);
            pendingMap.remove(id);
            // A null session removes whatever runs under the id. Otherwise only that exact session
            // is removed, so a newer session for the same id stays.
            if (session == null || active.get(id) == session) {
                active.remove(id);
            }
            activeCount = Math.max(0, activeCount - 1);
            // The id's entries in owner's and binder's maps are dropped together with the booking.
            synchronized (owner.lock) {
                ((LinkedHashMap) owner.cardView).remove(id);
            }
            synchronized (binder.lock) {
                ((LinkedHashMap) binder.map).remove(id);
            }
        }
    }

    /**
     * Stops the given downloads, leaving each in the state given; a booked one that has not
     * started yet loses its booking, so it never starts. Returns the ids that were stopped.
     */
    public final List stop(List ids, DownloadStatus status) {
        ArrayList stopped = new ArrayList();
        synchronized (lock) {
            // Ids that are neither booked nor running are skipped and left out of the result. A
            // running id listed twice appears twice.
            for (Object value : ids) {
                int id = ((Number) value).intValue();
                DownloadSession session = (DownloadSession) active.get(id);
                // A running session is only told to stop. Its booking and its active entry stay
                // until finish() runs with its token.
                if (session != null) {
                    session.stop(status);
                    stopped.add(id);
                } else if (pendingMap.containsKey(id)) {
                    pendingTokens.remove(id);
                    pendingMap.remove(id);
                    activeCount = Math.max(0, activeCount - 1);
                    stopped.add(id);
                }
            }
        }
        return stopped;
    }

    /** Stops every download and the pool; later bookings fail. */
    public final void close() {
        synchronized (lock) {
            // A second close() returns here, so the pool is shut only once.
            if (shutdown) {
                return;
            }
            shutdown = true;
            // The LinkedHashSet keeps a download that is both running and booked from being
            // stopped twice. stop() enters lock again, which Java monitors allow.
            LinkedHashSet ids = new LinkedHashSet(active.keySet());
            ids.addAll(pendingMap.keySet());
            stop(new ArrayList(ids), DownloadStatus.PAUSED);
            // shutdown() accepts no new work but lets already submitted sessions run, and those
            // see the PAUSED stop.
            executor.shutdown();
        }
    }
}
