/*
 * Defers one callback on a ChangeListener2 for a single DownloadItem, so the notification can be
 * queued as a Runnable and delivered later. The kind byte fixed at construction picks which
 * listener method run calls, and the stored item is passed to it.
 */
package com.jp.adblock.obfuscated;

public final class FilterActionTask implements Runnable {
    public final byte kind;
    public final ChangeListener2 owner;
    public final DownloadItem filter;

    public FilterActionTask(ChangeListener2 owner, DownloadItem filter, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        DownloadItem filter = this.filter;
        ChangeListener2 owner = this.owner;
        // Kinds 0 to 5 map to added, started, progress, paused, completed and failed. Any other
        // value, negative ones included, is treated as removed.
        switch (kind) {
            case 0:
                owner.onItemAdded(filter);
                return;
            case 1:
                owner.onItemStarted(filter);
                return;
            case 2:
                owner.onItemProgress(filter);
                return;
            case 3:
                owner.onItemPaused(filter);
                return;
            case 4:
                owner.onItemCompleted(filter);
                return;
            case 5:
                owner.onItemFailed(filter);
                return;
            default:
                owner.onItemRemoved(filter);
                return;
        }
    }
}
