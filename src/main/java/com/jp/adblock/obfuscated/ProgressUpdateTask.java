/*
 * Sets the load bar of the page to the reported progress when run on the main thread.
 */
package com.jp.adblock.obfuscated;

/**
 * Main-thread step of a page progress report: moves the page load bar to the visible tab's
 * progress. The report's URL, title and security state travel with it for the address bar.
 */
public final class ProgressUpdateTask implements Runnable {
    public final TabManager tabManager;
    public final String url;
    public final int progress;
    public final boolean secure;
    public final String title;

    public ProgressUpdateTask(TabManager tabManager, String url, int progress, boolean secure, String title) {
        this.tabManager = tabManager;
        this.url = url;
        this.progress = progress;
        this.secure = secure;
        this.title = title;
    }

    @Override
    public final void run() {
        // A manager without a progress bar skips the update.
        if (this.tabManager.pageProgressBar != null) {
            this.tabManager.pageProgressBar.setProgress(this.progress);
        }
    }
}
