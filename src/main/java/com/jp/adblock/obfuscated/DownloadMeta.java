/*
 * Holds, fixed at construction, the folder facts that a download's details show. uri may be null,
 * so readers must check it before opening the folder. toString prints all three values.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * Where a downloaded file lives, as shown in its details: the folder's display path, the folder's
 * document URI when one can be opened (null otherwise), and whether the folder is the Downloads
 * directory, which the system Downloads view can show.
 */
public final class DownloadMeta {
    public final String label;
    public final Uri uri;
    public final boolean showDownloads;

    public DownloadMeta(String label, Uri uri, boolean showDownloads) {
        this.label = label;
        this.uri = uri;
        this.showDownloads = showDownloads;
    }

    @Override
    public final String toString() {
        return "DownloadMeta(label=" + label + ", uri=" + uri + ", showDownloads=" + showDownloads + ")";
    }
}
