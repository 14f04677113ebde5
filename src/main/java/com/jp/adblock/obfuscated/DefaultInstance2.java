/*
 * Singleton BackupOutcome with no state of its own; reuse INSTANCE.
 */
package com.jp.adblock.obfuscated;

public final class DefaultInstance2 extends BackupOutcome {
    public static final DefaultInstance2 INSTANCE = new DefaultInstance2();
}
