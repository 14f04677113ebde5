/*
 * Pairs ValueSource objects with a not-completed count that starts at their number.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AwaitAll {
    /**
     * Renaming that field breaks this name-based binding when the class initializes.
     */
    public static final AtomicIntegerFieldUpdater notCompletedCountUpdater = AtomicIntegerFieldUpdater.newUpdater(AwaitAll.class, "notCompletedCount$volatile");
    public final ValueSource[] deferreds;
    private volatile int notCompletedCount$volatile;

    public AwaitAll(ValueSource[] deferreds) {
        this.deferreds = deferreds;
        this.notCompletedCount$volatile = deferreds.length;
    }
}
