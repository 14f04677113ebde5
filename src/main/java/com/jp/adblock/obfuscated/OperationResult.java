package com.jp.adblock.obfuscated;

/**
 * The outcome of a longer operation such as setting up automatic backups: a success, a default
 * (nothing done), or an ErrorResult2 carrying the exception.
 */
public abstract class OperationResult implements BackupResult {
}
