/*
 * Holds one BackupStatusView, created when this class is first initialized and shared by every
 * caller.
 */
package com.jp.adblock.obfuscated;

/**
 * Holds the path builder shared on the main thread; it is made on first use.
 */
public final class PathProviderHolder {
    public static final BackupStatusView INSTANCE = new BackupStatusView();
}
