/*
 * Wraps the file names of an opened encrypted backup as a value: two results are equal exactly
 * when their lists are equal, element by element and in order.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * An encrypted backup that the password opened, with the names of the files it holds.
 */
public final class BackupResultSuccess implements BackupResult {
    public final List files;

    public BackupResultSuccess(List files) {
        // Stored as given, without a copy, so a later change to the caller's list shows here and
        // changes the hash.
        this.files = files;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof BackupResultSuccess && this.files.equals(((BackupResultSuccess) other).files);
    }

    @Override
    public final int hashCode() {
        return this.files.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(files=" + this.files + ")";
    }
}
