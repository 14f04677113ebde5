/*
 * Value result carrying the URI of the first automatic backup. equals and hashCode both use only
 * uri, so two results for the same location are equal.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * Automatic backups were set up: the first backup was written to uri, which is now the backup
 * location.
 */
public final class SetupSuccess extends OperationResult {
    public final Uri uri;

    public SetupSuccess(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // uri must not be null, since both equals and hashCode call methods on it directly.
        return other instanceof SetupSuccess && this.uri.equals(((SetupSuccess) other).uri);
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
