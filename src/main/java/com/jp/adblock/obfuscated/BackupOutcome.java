package com.jp.adblock.obfuscated;

/**
 * The outcome of a manual backup: UriResult with the file written, DefaultInstance2 when the user
 * cancelled, or ErrorResult with the exception that stopped it.
 */
public abstract class BackupOutcome {
}
