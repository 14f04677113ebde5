/*
 * Collects restored tabs from the session reader, which calls accept once per saved tab bundle.
 * accept is synchronized, so the lists and current-tab fields are filled under the consumer's
 * lock. Normal and private tabs go into separate lists, each with its own current tab, and a
 * floating normal tab is also recorded. The callback posts finishRestore to the main executor,
 * where the tab manager reads these fields.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Takes the saved tabs one bundle at a time while the session file is read off the main thread
 * and rebuilds each as a TabModel. When reading ends, callback is resumed once (delivered guards
 * it) and the tab manager shows the restored tabs on the main thread.
 */
public final class TabBundleConsumer implements Consumer {
    /** Receives the outcome of reading the session once all tabs are read. */
    public interface Callback {
        void resume(Outcome outcome);
    }

    public final TabManager tabManager;
    public final Context context;
    public final ArrayList normalTabs = new ArrayList();
    public final ArrayList privateTabs = new ArrayList();
    public TabModel normalCurrent;
    public TabModel privateCurrent;
    /** The tab that was floating when the session was saved, null for none. */
    public TabModel floatingTab;
    public final AtomicBoolean delivered = new AtomicBoolean(false);
    public final Callback callback;

    public TabBundleConsumer(TabManager tabManager) {
        this.tabManager = tabManager;
        this.context = tabManager.activity;
        // finishRestore always runs on AppDispatchers.main, whichever thread the outcome arrives
        // on.
        this.callback = outcome -> AppDispatchers.main.execute(() -> tabManager.finishRestore(this, outcome));
    }

    @Override
    public synchronized void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        String url = bundle.getString("BUNDLE_KEY_URL");
        // Bundles with a missing or empty URL are skipped, so they are neither listed nor made
        // current.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean isPrivate = bundle.getBoolean("IS_PRIVATE_TAB");
        TabModel tab = new TabModel(context, url, isPrivate);
        String uid = bundle.getString("TAB_UID");
        // Without a saved uid the tab is not assigned one here, and no state file is read below.
        if (!TextUtils.isEmpty(uid)) {
            tab.assignUid(uid);
        }
        tab.title = bundle.getString("BUNDLE_KEY_TITLE");
        // A missing color keeps the default that TabModel set.
        tab.tabColor = bundle.getInt("TAB_COLOR", tab.tabColor);
        long lastModified = bundle.getLong("BUNDLE_KEY_LAST_MODIFIED");
        // Zero or a missing value leaves lastAccessed as TabModel set it.
        if (lastModified > 0) {
            tab.lastAccessed = lastModified;
        }
        boolean desktop = bundle.getBoolean("BUNDLE_KEY_IN_DESKTOP_MODE");
        tab.pendingDesktopMode = desktop;
        tab.desktopSite = desktop;
        tab.folderId = bundle.getString("TAB_FOLDER_ID");
        tab.parentId = bundle.getString("TAB_SPLIT_PARTNER");
        // The pane order is read as secondary, and saved as splitFirst.
        tab.secondary = tab.splitFirst = bundle.getBoolean("TAB_SPLIT_FIRST");
        // Tabs saved without a ratio split evenly at 0.5.
        tab.splitRatio = bundle.getFloat("TAB_SPLIT_RATIO", 0.5f);
        // Only the key's presence matters here, and its value is not read.
        tab.hasSavedHistory = bundle.getString("TAB_HISTORY_KEY") != null;
        // Normal tabs keep their page state in a per-tab file; the bundle then holds only a flag.
        byte[] state = bundle.getByteArray(BundleKeys.STATE);
        // An inline state wins. The file is read only when the flag is set and a uid names the
        // file.
        if (state == null && bundle.getBoolean("TAB_STATE_STORED") && !TextUtils.isEmpty(uid)) {
            state = TabStateFiles.read(context, uid);
        }
        tab.restoredState = state;
        tab.restored = true;
        if (isPrivate) {
            privateTabs.add(tab);
            // If more than one bundle is marked current, the last one read wins.
            if (bundle.getBoolean("IS_CURRENT_TAB")) {
                privateCurrent = tab;
            }
        } else {
            normalTabs.add(tab);
            if (bundle.getBoolean("IS_CURRENT_TAB")) {
                normalCurrent = tab;
            }
            // Only normal tabs are checked for the floating flag.
            if (bundle.getBoolean("TAB_FLOATING")) {
                floatingTab = tab;
                // It floats again once the restore is done, so the duplicate check run before
                // keeps it, as it keeps the floating tab.
                tabManager.pinnedTab = tab;
            }
        }
    }
}
