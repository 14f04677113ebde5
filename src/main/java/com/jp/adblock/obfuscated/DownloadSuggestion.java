/*
 * Holds one download's display data as an immutable value; equality, hash and text form all cover
 * the same seven fields, so two instances are equal only when every field matches.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * One download as the suggestion list shows it: its id, file name, source URL, file Uri,
 * whether it is still running, its size and a line of details (progress or size).
 */
public final class DownloadSuggestion {
    public final int id;
    public final String fileName;
    public final String url;
    public final String fileUri;
    public final boolean inProgress;
    public final long size;
    public final String details;

    public DownloadSuggestion(int id, String fileName, String url, String fileUri, boolean inProgress, long size, String details) {
        this.id = id;
        this.fileName = fileName;
        this.url = url;
        this.fileUri = fileUri;
        this.inProgress = inProgress;
        this.size = size;
        this.details = details;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadSuggestion)) {
            return false;
        }
        DownloadSuggestion other = (DownloadSuggestion) o;
        // Primitive fields compare with ==, while the four strings go through Objects.equals, so
        // two null file Uris or null details count as equal instead of throwing.
        return id == other.id && inProgress == other.inProgress && size == other.size && Objects.equals(fileName, other.fileName) && Objects.equals(url, other.url) && Objects.equals(fileUri, other.fileUri) && Objects.equals(details, other.details);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, keeping equal instances on equal hashes; a
        // change in the details line alone already gives a different value.
        return Objects.hash(id, fileName, url, fileUri, inProgress, size, details);
    }

    @Override
    public final String toString() {
        return "DownloadSuggestion(id=" + id + ", fileName=" + fileName + ", url=" + url + ", fileUri=" + fileUri + ", inProgress=" + inProgress + ", size=" + size + ", details=" + details + ")";
    }
}
