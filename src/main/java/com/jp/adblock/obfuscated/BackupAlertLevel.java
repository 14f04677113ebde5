/*
 * Three levels in rising urgency, so declaration order follows severity.
 */
package com.jp.adblock.obfuscated;

/**
 * How urgently the backup status badge asks for attention: not at all, a warning dot for an old
 * backup, or an error dot for a failed one.
 */
public enum BackupAlertLevel {
    NONE,
    WARNING,
    ERROR
}
