/*
 * Wraps a DownloadSuggestion as a suggestion row whose id comes from the download id and whose
 * equality and hash defer to the wrapped download.
 */
package com.jp.adblock.obfuscated;

/**
 * A suggestion row for one download.
 */
public final class DownloadSuggestionItem extends SuggestionItem {
    public final DownloadSuggestion download;

    public DownloadSuggestionItem(DownloadSuggestion download) {
        // getClass throws NullPointerException on a null download, so a row never holds null.
        download.getClass();
        this.download = download;
    }

    @Override
    public final String getId() {
        // Download 42 gives the id "download:42"; the id changes only with the download id, while
        // equals also sees progress and details.
        return "download:" + download.id;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof DownloadSuggestionItem && download.equals(((DownloadSuggestionItem) o).download));
    }

    @Override
    public final int hashCode() {
        return download.hashCode();
    }

    @Override
    public final String toString() {
        return "DownloadSuggestionItem(download=" + download + ")";
    }
}
