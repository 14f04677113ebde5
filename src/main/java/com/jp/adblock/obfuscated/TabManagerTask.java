/*
 * A single Runnable class that runs one of three TabManager steps by kind. The same object can be
 * posted to run later or passed in as a CompletionListener.
 */
package com.jp.adblock.obfuscated;

/**
 * A TabManager step run later or elsewhere, picked by kind: 0 saves the tabs when the activity
 * stops (after playing media had a moment to pause), 1 switches to the private tabs, 12 deletes
 * the old set-aside session copies once the restored session has settled (on a background
 * thread; it touches only files).
 */
public final class TabManagerTask implements Runnable, CompletionListener {
    public final TabManager tabManager;
    public final byte kind;

    public TabManagerTask(TabManager tabManager, byte kind) {
        this.tabManager = tabManager;
        this.kind = kind;
    }

    /** As a callback (for example after the private-mode password was entered) it runs the step. */
    @Override
    public final void onComplete() {
        // The step runs on whatever thread delivers the completion.
        run();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                tabManager.saveTabsIfNeeded();
                return;
            case 1:
                tabManager.setPrivateMode(true);
                tabManager.closeTabButton.setActivated(true);
                return;
            // Every kind other than 0 and 1, not only 12, deletes the old session copies.
            default:
                tabManager.deleteOldSessionCopies(false);
                return;
        }
    }
}
