/*
 * One shared BackupResult instance, so callers can test for it by identity; it prints as Empty.
 */
package com.jp.adblock.obfuscated;

/**
 * Nothing was read: the backup file or the saved tabs could not be opened, or there is nothing to restore.
 */
public final class EmptyResult implements BackupResult {
    public static final EmptyResult INSTANCE = new EmptyResult();

    @Override
    public final String toString() {
        return "Empty";
    }
}
