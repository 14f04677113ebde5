/*
 * Downloads the image behind a long-press menu entry after closing every popup of the activity. A
 * data: URL is handed straight to the tab's download listener, with its type read from the URL
 * itself, while any other URL goes to a background task.
 */
package com.jp.adblock.obfuscated;

/**
 * The "download image" entry of a page's long-press menu: closes the open popups and downloads
 * the image through the tab's download listener. A data: URL carries its own MIME type; for
 * any other URL the type is resolved off the main thread first (UrlActionTask's image case).
 */
public final class DownloadImageAction implements Runnable {
    public final MainMenuManager menu;
    public final boolean isDataUrl;
    public final String imageUrl;
    public final TabWebView tab;
    /** The title of the link around the image, when the page gave one. */
    public final String title;

    public DownloadImageAction(MainMenuManager menu, boolean isDataUrl, String imageUrl, TabWebView tab, String title) {
        this.menu = menu;
        this.isDataUrl = isDataUrl;
        this.imageUrl = imageUrl;
        this.tab = tab;
        this.title = title;
    }

    @Override
    public final void run() {
        PopupHelper.dismissAll(this.menu.activity);
        if (this.isDataUrl) {
            // image/png is passed along as the fallback type.
            String mimeType = MimeUtils.mimeFromDataUrl(this.imageUrl, "image/png");
            this.tab.getMyDownloadListener().startDownload(this.imageUrl, this.tab.getSettings().getUserAgentString(), null, mimeType, -1L, null, false);
            return;
        }
        // Nothing is downloaded here for other URLs; the task runs through AppDispatchers, so the
        // main thread is not held while the type is found.
        AppDispatchers.execute(new UrlActionTask(this.menu, this.tab, this.imageUrl, (byte) 4));
    }
}
