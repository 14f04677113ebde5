/*
 * Holds a set of backup item types as a value and builds one from the string names kept in
 * preferences; equality and hashing follow the set alone, so selections with the same types are
 * equal whatever their order.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.backup.SimpleBackupRestoreManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The kinds of data (SimpleBackupRestoreManager.BackupItemType) a backup writes or a restore
 * brings back.
 */
public final class BackupSelection {
    public final Set<SimpleBackupRestoreManager.BackupItemType> items;

    public BackupSelection(Set<SimpleBackupRestoreManager.BackupItemType> items) {
        // A null set becomes the empty set, so items is never null.
        this.items = items != null ? items : Collections.emptySet();
    }

    /**
     * Reads the item names stored in the preferences; names of no known type are dropped, so an
     * empty or unknown selection gives no items.
     */
    public static BackupSelection parse(Set<String> names) {
        // Filled in enum declaration order, not the stored order: {"TABS", "PREFERENCES"} gives
        // [PREFERENCES, TABS]. A null set of names is handled like an empty one.
        LinkedHashSet<SimpleBackupRestoreManager.BackupItemType> items = new LinkedHashSet<>();
        if (names != null) {
            for (SimpleBackupRestoreManager.BackupItemType type : SimpleBackupRestoreManager.BackupItemType.values()) {
                if (names.contains(type.name())) {
                    items.add(type);
                }
            }
        }
        return new BackupSelection(items);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof BackupSelection && this.items.equals(((BackupSelection) other).items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "BackupSelection(items=" + this.items + ")";
    }
}
