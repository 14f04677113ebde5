package com.jp.adblock.obfuscated;

/**
 * The automatic backup status shown by the menu badge and the settings screen: off, running,
 * healthy, stale, failed or with its location lost.
 */
public interface BackupState extends Marker6 {
}
