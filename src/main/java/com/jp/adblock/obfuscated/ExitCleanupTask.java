/*
 * The flags are fixed at construction, and call checks them in a set order: saved tabs, history,
 * cache, cookies, then downloads. Each step sits in its own try block, and a failed step is logged
 * under a tag picked by kind. The history step hands its work to ClearDataConsumer with only its
 * first flag set, passing a countdown callback that does nothing. Downloads are removed only from
 * the downloader's list.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Clears what the clear-on-exit settings name, off the main thread: the saved session when tabs
 * are closed, the history, the app's cache folder (the web view cache with it), the cookies, and
 * completed or all entries of the download list. Kind 0 runs at start and from clearing browsing
 * data, kind 1 when the user exits; the work is the same. Each step that fails is logged and the
 * others still run.
 */
public final class ExitCleanupTask implements Callable {
    public final TabManager tabManager;
    public final boolean closeTabs;
    public final boolean clearHistory;
    public final boolean clearCache;
    public final boolean clearCookies;
    public final boolean clearCompletedDownloads;
    public final boolean clearAllDownloads;
    /**
     * Picks only the log tag: 1 logs as ExitCleanup, and any other value as ClearOnExit.
     */
    public final byte kind;

    public ExitCleanupTask(TabManager tabManager, boolean closeTabs, boolean clearHistory, boolean clearCache, boolean clearCookies,
            boolean clearCompletedDownloads, boolean clearAllDownloads, byte kind) {
        this.tabManager = tabManager;
        this.closeTabs = closeTabs;
        this.clearHistory = clearHistory;
        this.clearCache = clearCache;
        this.clearCookies = clearCookies;
        this.clearCompletedDownloads = clearCompletedDownloads;
        this.clearAllDownloads = clearAllDownloads;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // The tab manager's application supplies the files and cache folders used below.
        Application app = tabManager.application;
        String tag = kind == 1 ? "ExitCleanup" : "ClearOnExit";
        if (closeTabs) {
            try {
                // The saved session file is deleted first, then the per-tab state files.
                new File(app.getFilesDir(), "saved_tabs.json").delete();
                TabStateFiles.deleteAll(app);
            } catch (Exception e) {
                Log.w(tag, "Could not delete the saved tabs", e);
            }
        }
        if (clearHistory) {
            try {
                // With the stored visits go the favicons, recent searches and recently closed tabs.
                new ClearDataConsumer(tabManager, true, false, false, false, false, false, (byte) 0).accept((CountdownCallback) () -> { });
            } catch (Exception e) {
                Log.w(tag, "Could not clear the history", e);
            }
        }
        if (clearCache) {
            try {
                deleteContents(app.getCacheDir());
            } catch (Exception e) {
                Log.w(tag, "Could not clear the cache", e);
            }
        }
        if (clearCookies) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                // A null callback means nothing is told when removal ends; flush then writes the
                // emptied cookie store to storage.
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            } catch (Exception e) {
                Log.w(tag, "Could not clear the cookies", e);
            }
        }
        // One pass covers both flags, and clearAllDownloads wins when both are set.
        if (clearAllDownloads || clearCompletedDownloads) {
            try {
                removeDownloads(clearAllDownloads);
            } catch (Exception e) {
                Log.w(tag, "Could not clear the downloads list", e);
            }
        }
        // The result carries no data; Kotlin's Unit only marks that the work is done.
        return kotlin.Unit.INSTANCE;
    }

    /** Takes the finished (or all) downloads off the list; the files stay on disk. */
    private static void removeDownloads(boolean all) {
        // The list is read from the store in the downloader's PrefsSnapshot.
        SuggestionPopup downloader = ScreenState.getFetchInstance();
        List items = ((PrefsSnapshot) downloader.suggestions).store.getAll();
        ArrayList ids = new ArrayList();
        for (Object value : items) {
            DownloadItem item = (DownloadItem) value;
            // With all false, only COMPLETED items qualify: three items of which one is COMPLETED
            // give one id.
            if (all || item.status == DownloadStatus.COMPLETED) {
                ids.add(item.id);
            }
        }
        // The downloader is not called when nothing matched.
        if (!ids.isEmpty()) {
            // DownloaderCall kind 10 receives the collected ids.
            downloader.runWithCallbacks(new DownloaderCall(downloader, ids, (byte) 10), null, null);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a folder or cannot be read, which ends this branch
        // of the walk.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a folder that is not empty; the cache
            // folder itself is kept.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
