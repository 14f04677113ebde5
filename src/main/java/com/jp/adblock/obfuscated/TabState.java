/*
 * Holds a finished download's fields, which callers fill in directly, and converts them either
 * into a stored DownloadItem or into a Parcel. The Parcel layout is fixed by the order of writes
 * in writeToParcel, so a field added later must be written and read at the same position.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A download that already finished outside the downloader (a file the app saved itself), handed
 * to the downloader so it is listed and managed like its own downloads. It is parcelled in the
 * order TabStateCreator reads it.
 */
public final class TabState implements Parcelable, Serializable {
    public static final Parcelable.Creator CREATOR = new TabStateCreator();

    /** Where the file came from. */
    public String url = "";
    /** The saved file: a path or a content URI string. */
    public String fileName = "";
    public int group;
    /** The file's size in bytes. */
    public long size;
    public Map headers = new LinkedHashMap();
    public String tag;
    public long identifier;
    /** When the download finished, in milliseconds since the epoch. */
    public long timestamp = System.currentTimeMillis();
    public DownloadExtras extras = new DownloadExtras();

    /**
     * The stored download for this record, marked COMPLETED with all of its bytes written. Its id
     * is made from url and file as a request's is, so the same file added twice keeps one id.
     */
    public final DownloadItem toDownloadItem() {
        DownloadItem item = new DownloadItem();
        // This is int arithmetic: the sum wraps silently on overflow, so the id can be negative,
        // and the same url and file always give the same id.
        item.id = url.hashCode() * 31 + fileName.hashCode();
        item.setUrl(url);
        item.setFile(fileName);
        item.group = group;
        item.headers.putAll(headers);
        item.tag = tag;
        item.identifier = identifier;
        item.created = timestamp;
        item.totalBytes = size;
        // Written bytes equal the total, so the download reads as fully done.
        item.writtenBytes = size;
        item.extras = new DownloadExtras(MapFactory.copyOf(extras.values));
        item.status = DownloadStatus.COMPLETED;
        item.error = Result.NONE;
        return item;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(fileName);
        parcel.writeInt(group);
        parcel.writeLong(size);
        // The maps are copied into LinkedHashMap, which is Serializable and keeps insertion order,
        // whatever Map type headers or extras.values holds.
        parcel.writeSerializable(new LinkedHashMap(headers));
        parcel.writeString(tag);
        parcel.writeLong(identifier);
        parcel.writeLong(timestamp);
        parcel.writeSerializable(new LinkedHashMap(extras.values));
    }

    @Override
    public final String toString() {
        return "CompletedDownload(url='" + url + "', file='" + fileName + "', group=" + group
                + ", size=" + size + ", tag=" + tag + ", identifier=" + identifier
                + ", created=" + timestamp + ", extras=" + extras + ")";
    }
}
