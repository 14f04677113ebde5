/*
 * Posts passes on the worker's handler through one Runnable, passRunner, so
 * removeCallbacks(passRunner) always cancels the one pass waiting. The volatile flags cancelled
 * and paused gate trigger(). start() clears them and registers for network changes; pause() and
 * stop() set them and drop the waiting pass, and only stop() unregisters. Nothing runs before
 * start(), because cancelled begins true.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Starts queued downloads. Each pass (UiTask kind 8, on the downloader's worker thread) reads
 * the queued records in queueOrder and books on the manager those whose network rule the current
 * network meets; a pass that starts nothing doubles the wait before the next one (500 ms, then a
 * minute, two, ...). trigger() restarts the passes at the short wait, as a finished download or
 * a network change does.
 */
public final class DownloadScheduler {
    public final BackgroundWorker worker;
    public final DownloadRepository repository;
    public final DownloadDatabase database;
    public final DownloadManager downloadManager;
    public final ComponentHolder networkInfo;
    public final FetchConfigHolder logger;
    public final SuggestionPopup listenerCoordinator;
    public final SortOrder queueOrder;
    public final ContextHolder contextHolder;
    /** The same holder under the name the network-change task reads. */
    public final ContextHolder host;
    /** What the pass tells of a download that waits for a network: the manager's listener. */
    public final DownloadManager.Settings listenerHolder;
    public final Object queueLock = new Object();
    /** The network rule for every download, or GLOBAL_OFF to use each download's own. */
    public FetchNamespaceConfig networkConfig = FetchNamespaceConfig.GLOBAL_OFF;
    /**
     * Wait in milliseconds before the next posted pass. trigger() resets it to 500.
     */
    public long retryDelay = 500L;
    public volatile boolean cancelled = true;
    public volatile boolean paused;
    /** True while a pass is executing. */
    public volatile boolean running;
    private final UiTask pass;
    private final Runnable passRunner = this::runPass;
    private final ValueHolder3 registration;

    public DownloadScheduler(BackgroundWorker worker, DownloadRepository repository, DownloadManager downloadManager, ComponentHolder networkInfo, FetchConfigHolder logger, SuggestionPopup listenerCoordinator, SortOrder queueOrder) {
        this.worker = worker;
        this.repository = repository;
        // The downloader's modules hand over the updater shape, which holds the database shape.
        this.database = repository.database != null ? repository.database : ((DownloadRepository) repository.store.store).database;
        this.downloadManager = downloadManager;
        this.networkInfo = networkInfo;
        this.logger = logger;
        this.listenerCoordinator = listenerCoordinator;
        this.queueOrder = queueOrder;
        this.contextHolder = new ContextHolder((Context) networkInfo.primary);
        this.host = contextHolder;
        this.listenerHolder = downloadManager.settings;
        this.pass = new UiTask(this, (byte) 8);
        this.registration = new ValueHolder3(this);
    }

    public final boolean isActive() {
        // Both flags must be clear. After stop(), resume() clears only paused, so the passes stay
        // off for good.
        return !cancelled && !paused;
    }

    /** Starts the passes and listens for network changes. */
    public final void start() {
        // Added under networkInfo.lock, the same lock stop() takes to remove it.
        synchronized (networkInfo.lock) {
            ((HashSet) networkInfo.secondary).add(registration);
        }
        cancelled = false;
        paused = false;
        trigger();
    }

    public final void pause() {
        paused = true;
        // Only the waiting pass is dropped. A pass already executing finishes, and the network
        // registration stays, though trigger() ignores it while paused.
        cancelPass();
    }

    public final void resume() {
        paused = false;
        trigger();
    }

    /** Stops the passes for good and stops listening for network changes. */
    public final void stop() {
        cancelled = true;
        cancelPass();
        synchronized (networkInfo.lock) {
            // Matches on the holder's value rather than on registration itself, so any holder
            // pointing at this scheduler is removed.
            Iterator iterator = ((HashSet) networkInfo.secondary).iterator();
            while (iterator.hasNext()) {
                if (((ValueHolder3) iterator.next()).value == this) {
                    iterator.remove();
                }
            }
        }
    }

    /** Runs the next pass soon, at the shortest wait. */
    public final void trigger() {
        if (!isActive()) {
            return;
        }
        // Resetting before posting makes the new pass wait 500 ms, whatever wait had built up.
        retryDelay = 500L;
        // Cancelling first makes triggers merge: three network changes 100 ms apart leave one
        // pass, 500 ms after the last change.
        cancelPass();
        reschedule();
    }

    /** Posts the next pass after the current wait. */
    public final void reschedule() {
        synchronized (worker.lock) {
            // Once the worker is stopped nothing more is posted, so the passes end quietly.
            if (!worker.stopped) {
                // This does not remove an earlier posting, so two calls queue two passes;
                // trigger() is the call that replaces one.
                worker.handler.postDelayed(passRunner, retryDelay);
            }
        }
    }

    private void runPass() {
        // Set inside try/finally, so an exception from the pass still clears it.
        running = true;
        try {
            pass.run();
        } finally {
            running = false;
        }
    }

    private void cancelPass() {
        synchronized (worker.lock) {
            worker.handler.removeCallbacks(passRunner);
        }
    }
}
