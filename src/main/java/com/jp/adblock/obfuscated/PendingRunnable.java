/*
 * Lets TabManager post its own methods to a handler without a separate class for each step. The
 * kind byte chosen at construction picks one call in run, and every run acts on the tab manager
 * given to the constructor.
 */
package com.jp.adblock.obfuscated;

/**
 * A TabManager step that is posted to run later, picked by kind: 1 brings the back/forward tab
 * buttons up to date, 2 hides a tab switcher left prepared but not opened, 4 ends a finished save
 * (starting one queued behind it), 7 deletes every kept session copy after the tabs were
 * destroyed on exit, 8 closes the browser when the exit cleanup takes too long, 9 hides what the
 * opened tab switcher covers, and 11 retries closing duplicate tabs.
 */
public final class PendingRunnable implements Runnable {
    public final byte kind;
    public final TabManager tabManager;

    public PendingRunnable(TabManager tabManager, byte kind) {
        this.kind = kind;
        this.tabManager = tabManager;
    }

    @Override
    public final void run() {
        // An unlisted kind falls through to the default and does nothing.
        switch (this.kind) {
            case 1:
                tabManager.updateNavButtons();
                return;
            case 2:
                tabManager.hideTabBar();
                return;
            case 4:
                tabManager.onSaveFinished();
                return;
            case 7:
                tabManager.deleteOldSessionCopies(true);
                return;
            case 9:
                // The tab switcher has opened over the page: the tab container and bottom bar it
                // covers are hidden until hideSwitcher shows them again.
                tabManager.tabContainer.setAlpha(0.0f);
                // 4 is View.INVISIBLE, so the bar keeps its layout space and showing it again does
                // not shift the page.
                tabManager.activity.bottomBar.setVisibility(4);
                return;
            case 8:
                // The exit does not wait longer for its cleanup.
                tabManager.finishExit();
                return;
            case 11:
                tabManager.closeDuplicateTabs();
                return;
            default:
                // Kinds 3, 5 and 6: their call sites don't show what they do.
                return;
        }
    }
}
