/*
 * A PickResult carrying the picked Uri; equality, hash and text are all derived from that Uri.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * The user picked the backup file uri.
 */
public final class PickedSuccess extends PickResult {
    public final Uri uri;

    /**
     * uri must be non-null, since equals and hashCode call into it. Two results with equal Uris
     * are equal.
     */
    public PickedSuccess(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PickedSuccess && this.uri.equals(((PickedSuccess) other).uri);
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
