/*
 * A value type. Two results are equal exactly when their uris are equal, and hashCode follows uri,
 * so results work as map and set keys.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * The outcome of a manual backup that wrote its archive to uri.
 */
public final class UriResult extends BackupOutcome {
    public final Uri uri;

    public UriResult(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // uri must be non-null, or equals and hashCode throw NullPointerException.
        return other instanceof UriResult && this.uri.equals(((UriResult) other).uri);
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(fileUri=" + this.uri + ")";
    }
}
