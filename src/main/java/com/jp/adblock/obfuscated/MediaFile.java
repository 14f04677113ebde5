/*
 * Gives a list row everything it draws for one download, from id and DownloadStatus to byte counts
 * and extras, without the row knowing how the download is stored.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * A download as a list row reads it: its id, status, progress, sizes, extras and the URI of the
 * file it is written to.
 */
public interface MediaFile {
    int getId();

    DownloadStatus getStatus();

    DownloadExtras getExtras();

    /** Percent done, 0 to 100, or -1 while the total size is unknown. */
    int getProgress();

    long getTotal();

    long getDownloaded();

    Uri getFileUri();

    /** The file's URI, the same as getFileUri. */
    Uri getUri();
}
