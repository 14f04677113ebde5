/*
 * Immutable record of a saved media file; equality and hashing cover all four fields, so two
 * records match only when file, MIME type, URL and length all agree.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

/**
 * A page's media saved to a local file: the file, its MIME type, the URL it came from and its
 * length in bytes.
 */
public class BackupTarget {
    public final File file;
    public final String mimeType;
    public final String url;
    public final long length;

    public BackupTarget(File file, String mimeType, String url, long length) {
        this.file = file;
        this.mimeType = mimeType;
        this.url = url;
        this.length = length;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain BackupTarget; this keeps equals symmetric in both directions.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        BackupTarget that = (BackupTarget) other;
        // file is compared with equals directly and must not be null; mimeType and url may be
        // null, and two nulls count as equal.
        return this.length == that.length && this.file.equals(that.file)
                && java.util.Objects.equals(this.mimeType, that.mimeType)
                && java.util.Objects.equals(this.url, that.url);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.file, this.mimeType, this.url, this.length);
    }

    @Override
    public String toString() {
        return "MediaFile(file=" + this.file + ", mimeType=" + this.mimeType + ", url=" + this.url + ", length=" + this.length + ")";
    }
}
