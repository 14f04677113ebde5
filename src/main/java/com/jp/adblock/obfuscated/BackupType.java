/*
 * Names the kinds of backup work: manual backup, automatic backup and restore.
 */
package com.jp.adblock.obfuscated;

public enum BackupType {
    MANUAL_BACKUP,
    AUTO_BACKUP,
    RESTORE
}
