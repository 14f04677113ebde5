/*
 * A shared marker result, INSTANCE, for a cancelled automatic-backup setup; toString gives
 * "Cancelled" for logs.
 */
package com.jp.adblock.obfuscated;

/**
 * Setting up automatic backups was cancelled: nothing was written.
 */
public final class DefaultResult extends OperationResult {
    public static final DefaultResult INSTANCE = new DefaultResult();

    @Override
    public final String toString() {
        return "Cancelled";
    }
}
