/*
 * Holds one download's state as plain mutable fields whose defaults come from FetchDefaults, and
 * exposes it through MediaFile for the rest of the app. getPercent turns written and total bytes
 * into a progress value, and getFileUri turns the stored file string into a Uri. copy gives an
 * independent snapshot that callers can edit. equals compares the stored fields only and leaves
 * out the live speed and time estimates.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One download as the downloader keeps it and stores it in its requests table: where it comes
 * from, the file (a path or content URI string) it is written to, how far it got and how it
 * ended.
 */
public final class DownloadItem implements MediaFile, Serializable {
    /**
     * The key the list adapter finds and replaces downloads by.
     */
    public int id;
    public String namespace = "";
    public String url = "";
    public String file = "";
    public int group;
    public Priority priority = FetchDefaults.defaultPriority;
    public Map headers = new LinkedHashMap();
    public long writtenBytes;
    /**
     * -1 marks an unknown size; getPercent then returns -1.
     */
    public long totalBytes = -1L;
    public DownloadStatus status = FetchDefaults.defaultRetry;
    public Result error = FetchDefaults.defaultNotifyMode;
    public FetchNamespaceConfig networkType = FetchDefaults.defaultScope;
    /**
     * Set when the object is built; the downloads list sorts on it, newest first.
     */
    public long created = System.currentTimeMillis();
    public String tag;
    public Body enqueueAction = FetchDefaults.defaultUpdateMode;
    public long identifier;
    public boolean downloadOnEnqueue = true;
    public DownloadExtras extras = new DownloadExtras();
    public int autoRetryMaxAttempts;
    public int autoRetryAttempts;
    /** Time left in milliseconds while downloading, -1 when unknown; not stored. */
    public long remainingMillis = -1L;
    /** Current speed while downloading, -1 when unknown; not stored. */
    public long bytesPerSecond = -1L;

    public final void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setFile(String file) {
        this.file = file;
    }

    /** Records why the download stopped, NONE when it did not fail. */
    public final void notifyWith(Result error) {
        this.error = error;
    }

    /** Percent done, 0 to 100, or -1 while the total size is unknown. */
    public final int getPercent() {
        // Covers both an unknown total (-1) and a zero-byte total, so the division below never
        // divides by zero.
        if (totalBytes < 1L) {
            return -1;
        }
        if (writtenBytes < 1L) {
            return 0;
        }
        // Clamps at 100 when more bytes were written than the total promised.
        if (writtenBytes >= totalBytes) {
            return 100;
        }
        // 250 of 1000 bytes gives 25; the cast truncates, so 999 of 1000 gives 99 and 100 comes
        // only through the check above.
        return (int) ((writtenBytes / (double) totalBytes) * 100);
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final DownloadStatus getStatus() {
        return status;
    }

    @Override
    public final DownloadExtras getExtras() {
        return extras;
    }

    @Override
    public final int getProgress() {
        return getPercent();
    }

    @Override
    public final long getTotal() {
        return totalBytes;
    }

    @Override
    public final long getDownloaded() {
        return writtenBytes;
    }

    /** file as a URI: a content or file URI as written, a plain path as a file URI. */
    @Override
    public final Uri getFileUri() {
        Uri uri = Uri.parse(file);
        if (uri.getScheme() == null) {
            return Uri.fromFile(new File(file));
        }
        return uri;
    }

    @Override
    public final Uri getUri() {
        return getFileUri();
    }

    /** A copy of every field, so the copy can change without touching this one. */
    public final DownloadItem copy() {
        DownloadItem copy = new DownloadItem();
        copy.id = id;
        copy.namespace = namespace;
        copy.url = url;
        copy.file = file;
        copy.group = group;
        copy.priority = priority;
        // New maps for headers and extras mean writes to the copy's maps leave this item's maps
        // unchanged; the map values themselves are shared.
        copy.headers = new LinkedHashMap(headers);
        copy.writtenBytes = writtenBytes;
        copy.totalBytes = totalBytes;
        copy.status = status;
        copy.error = error;
        copy.networkType = networkType;
        copy.created = created;
        copy.tag = tag;
        copy.enqueueAction = enqueueAction;
        copy.identifier = identifier;
        copy.downloadOnEnqueue = downloadOnEnqueue;
        // DownloadListAdapter.renameItem relies on this when it puts a new file name into a copy's
        // extras.
        copy.extras = new DownloadExtras(new LinkedHashMap(extras.map));
        copy.autoRetryMaxAttempts = autoRetryMaxAttempts;
        copy.autoRetryAttempts = autoRetryAttempts;
        copy.remainingMillis = remainingMillis;
        copy.bytesPerSecond = bytesPerSecond;
        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadItem)) {
            return false;
        }
        DownloadItem item = (DownloadItem) other;
        // remainingMillis and bytesPerSecond are left out, so two snapshots that differ only in
        // live speed or time left count as equal.
        return id == item.id && namespace.equals(item.namespace) && url.equals(item.url)
                && file.equals(item.file) && group == item.group && priority == item.priority
                && headers.equals(item.headers) && writtenBytes == item.writtenBytes
                && totalBytes == item.totalBytes && status == item.status && error == item.error
                && networkType == item.networkType && created == item.created
                && ObjectUtils.areEqual(tag, item.tag) && enqueueAction == item.enqueueAction
                && identifier == item.identifier && downloadOnEnqueue == item.downloadOnEnqueue
                && extras.equals(item.extras) && autoRetryMaxAttempts == item.autoRetryMaxAttempts
                && autoRetryAttempts == item.autoRetryAttempts;
    }

    @Override
    public final int hashCode() {
        // Only fields that equals also compares feed the hash, so equal items always hash alike.
        int result = id;
        result = result * 31 + namespace.hashCode();
        result = result * 31 + url.hashCode();
        result = result * 31 + file.hashCode();
        result = result * 31 + group;
        result = result * 31 + status.hashCode();
        result = result * 31 + Long.hashCode(created);
        result = result * 31 + Long.hashCode(identifier);
        return result;
    }

    @Override
    public final String toString() {
        // The live speed and time-left fields are not printed.
        return "DownloadInfo(id=" + id + ", namespace='" + namespace + "', url='" + url + "', file='"
                + file + "', group=" + group + ", priority=" + priority + ", headers=" + headers
                + ", downloaded=" + writtenBytes + ", total=" + totalBytes + ", status=" + status
                + ", error=" + error + ", networkType=" + networkType + ", created=" + created
                + ", tag=" + tag + ", enqueueAction=" + enqueueAction + ", identifier=" + identifier
                + ", downloadOnEnqueue=" + downloadOnEnqueue + ", extras=" + extras
                + ", autoRetryMaxAttempts=" + autoRetryMaxAttempts + ", autoRetryAttempts="
                + autoRetryAttempts + ")";
    }
}
