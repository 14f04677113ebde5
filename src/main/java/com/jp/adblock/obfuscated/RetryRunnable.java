/*
 * Each run checks that requestCount still equals requestToken and that the tab is still in
 * normalTabs. It then does one of three things: shows the tab, reposts itself on the snackbar
 * anchor with the next delay, or gives up with a toast. attempt is the only mutable state and
 * indexes retryDelays, so the same instance carries the count across reposts.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;
import android.view.View;

import com.oh.bro.R;

/**
 * Retries floating a tab after background tabs were discarded to free memory. A newer float
 * request, or the tab leaving the tab list, cancels it. While memory stays low it waits again,
 * for each of FloatingTabController.retryDelays in turn, then reports that the device has too
 * little memory.
 */
public final class RetryRunnable implements Runnable {
    public final int requestToken;
    public final FloatingTabController controller;
    public final TabModel tabModel;
    /** How many tabs were discarded to make room; with none, waiting cannot help. */
    public final int discardedTabs;
    public int attempt;

    public RetryRunnable(int requestToken, FloatingTabController controller, TabModel tabModel, int discardedTabs) {
        this.requestToken = requestToken;
        this.controller = controller;
        this.tabModel = tabModel;
        this.discardedTabs = discardedTabs;
    }

    @Override
    public void run() {
        FloatingTabController floating = controller;
        // A token that no longer matches requestCount, or a tab gone from normalTabs, ends the
        // retry without any message.
        if (floating.requestCount != requestToken || !floating.tabManager.normalTabs.contains(tabModel)) {
            return;
        }
        try {
            if (floating.getMemoryState() == LowMemoryLevel.OK) {
                floating.showTab(tabModel, requestToken, false);
                return;
            }
            View anchor = floating.activity.snackBarAnchor;
            // For example, with three delays the first three low-memory runs repost after delays
            // 0, 1 and 2, and the fourth shows the toast. With no discarded tabs or no anchor
            // view, the toast comes at once.
            if (discardedTabs > 0 && attempt < FloatingTabController.retryDelays.length && anchor != null) {
                anchor.postDelayed(this, FloatingTabController.retryDelays[attempt++]);
                return;
            }
            floating.showLongToast(R.string.floating_tab_device_memory);
        } catch (Exception exception) {
            Log.e("FloatingTab", "Floating tab: retry failed", exception);
            floating.handleFailure(R.string.floating_tab_failed);
        }
    }
}
