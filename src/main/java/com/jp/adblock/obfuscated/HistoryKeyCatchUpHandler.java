/*
 * An idle handler that, on each call, takes the first tab from tabsSupplier whose history can be
 * loaded and whose historyKey is not yet in seen. It marks that tab seen and passes its history to
 * a DownloadCardCallback. The callback gets the cached bytes directly, or bytes read on
 * AppDispatchers.singleThread when only saved history exists, or null. When enabledSupplier
 * reports false, or no such tab remains, the handler settles the run through finish. Each call
 * returns false, so MessageQueue drops the handler after one pass.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.MessageQueue;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Loads the history of one eligible tab per idle slot.
 */
public final class HistoryKeyCatchUpHandler implements MessageQueue.IdleHandler {
    public final HistoryKeyLoader state;

    public HistoryKeyCatchUpHandler(HistoryKeyLoader state) {
        this.state = state;
    }

    @Override
    public boolean queueIdle() {
        HistoryKeyLoader s = state;
        HashSet seen = (HashSet) s.seen;
        try {
            // The supplier's result is cast to Boolean, so null or a non-Boolean throws and lands
            // in the catch below.
            if (!((Boolean) s.enabledSupplier.invoke()).booleanValue()) {
                // Disabled: settle the run now.
                s.finish(false);
                return false;
            }
            TabModel tab = null;
            Iterator iter = ((Iterable) s.tabsSupplier.invoke()).iterator();
            while (true) {
                if (!iter.hasNext()) {
                    break;
                }
                Object next = iter.next();
                TabModel t = (TabModel) next;
                // A tab qualifies only with no restored state, no load in flight, and either
                // in-memory history bytes or saved history on disk.
                boolean cached = t.restoredState == null && (t.historyBytes != null || t.hasSavedHistory) && t.pendingLoad == null;
                if (cached && !seen.contains(t.historyKey())) {
                    tab = (TabModel) next;
                    break;
                }
            }
            if (tab == null) {
                // No qualifying tab is left: the run settles, passing whether pendingCount still
                // shows reads outstanding.
                s.finish(s.pendingCount > 0);
                return false;
            }
            // The key is recorded before dispatch, so the same tab is not picked again even if its
            // load fails.
            seen.add(tab.historyKey());
            DownloadCardCallback callback = new DownloadCardCallback(s, tab, (byte) 8);
            if (tab.restoredState != null) {
                callback.invoke(null);
                return false;
            }
            byte[] cachedBytes = tab.historyBytes;
            if (cachedBytes != null) {
                callback.invoke(cachedBytes);
                return false;
            }
            if (tab.hasSavedHistory) {
                String tabId = tab.historyKey();
                Context appContext = tab.context.getApplicationContext();
                // s.readStarted() runs here on the idle thread, before the background read is
                // launched.
                s.readStarted();
                AppDispatchers.launchWithContext(AppDispatchers.singleThread, new TaskRunnable2(appContext, tabId, callback, tab, (byte) 7));
                return false;
            }
            callback.invoke(null);
            return false;
        } catch (Throwable e) {
            Log.w("HistoryKeyCatchUp", "Stopped reading tabs' history", e);
            try {
                s.finish(s.pendingCount > 0);
                return false;
            } catch (Throwable th) {
                s.running = false;
                return false;
            }
        }
    }
}
