/*
 * A result holding the set of backup item types found. equals and hashCode follow the set's
 * content, so two results with the same items are equal whatever set class they use.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

/**
 * A backup read before a restore: the kinds of data (SimpleBackupRestoreManager.BackupItemType)
 * it holds, which the user may pick from.
 */
public final class BackupData implements BackupResult {
    /**
     * Stored as passed.
     */
    public final Set entries;

    public BackupData(Set entries) {
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof BackupData && this.entries.equals(((BackupData) other).entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public final String toString() {
        // toString names this case Success.
        return "Success(items=" + this.entries + ")";
    }
}
