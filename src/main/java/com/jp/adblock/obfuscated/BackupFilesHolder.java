/*
 * A stateless singleton result with no fields; one shared INSTANCE stands for every such read, and
 * toString names the case.
 */
package com.jp.adblock.obfuscated;

/**
 * Reading a backup before a restore found no backup in the file: no manifest, or the file could not be read.
 */
public final class BackupFilesHolder implements BackupResult {
    public static final BackupFilesHolder INSTANCE = new BackupFilesHolder();

    @Override
    public final String toString() {
        return "NotABackup";
    }
}
