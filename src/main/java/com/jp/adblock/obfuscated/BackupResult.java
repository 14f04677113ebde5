package com.jp.adblock.obfuscated;

/**
 * The outcome of a backup task: a backup run (DefaultInstance on success, FailureResult), the
 * reading of a backup file before a restore (BackupData, EmptyResult, ...) or the setting up of
 * automatic backups (OperationResult).
 */
public interface BackupResult extends Marker6 {
}
