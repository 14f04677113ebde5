/*
 * Builds a file name from the tab's title and URL as they are when run. It then hands
 * FileNameUtils.saveAs the archive MIME type, the name and an ExportCallback.
 */
package com.jp.adblock.obfuscated;

/**
 * Saves the tab's page as a web archive: asks where to create a ".mht" file named from the
 * page's title and URL, then writes the archive there.
 */
public final class SaveHtmlTask implements Runnable {
    public final TabWebView tab;
    public final byte kind;

    public SaveHtmlTask(TabWebView tab, byte kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TabWebView tab = this.tab;
        // The '.mht' extension pairs with the multipart/related MIME type passed below.
        String fileName = FileNameUtils.buildFileName(tab.getTitle(), tab.getUrl(), ".mht");
        // The same request as the save-as sheet's HTML button: ExportCallback writes the archive
        // once the file is created.
        FileNameUtils.saveAs(tab.activity, "multipart/related", fileName, android.os.Bundle.EMPTY,
                new ExportCallback(tab, (byte) 26));
    }
}
