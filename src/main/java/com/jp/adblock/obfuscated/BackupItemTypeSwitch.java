/*
 * Builds, once when the class loads, a lookup from BackupItemType ordinal to a fixed case number,
 * so a switch can use numbers that do not depend on the enum's declaration order.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType;

/**
 * Switch table for BackupItemType: maps each constant's ordinal to its case number in the backup
 * item selection dialog (1 for PREFERENCES through 6 for TABS).
 */
public abstract class BackupItemTypeSwitch {
    public static final int[] ordinalMap;

    static {
        // Sized from values(), so a constant not listed below maps to 0, which matches no case.
        int[] map = new int[BackupItemType.values().length];
        map[BackupItemType.PREFERENCES.ordinal()] = 1;
        map[BackupItemType.BOOKMARKS.ordinal()] = 2;
        map[BackupItemType.HISTORY.ordinal()] = 3;
        map[BackupItemType.SPEED_DIALS.ordinal()] = 4;
        map[BackupItemType.SITE_SETTINGS.ordinal()] = 5;
        map[BackupItemType.TABS.ordinal()] = 6;
        ordinalMap = map;
    }
}
