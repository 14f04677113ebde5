/*
 * Groups an EntryConfig, an integer index and an EntryHolder into one record of final fields, with
 * no behaviour of its own.
 */
package com.jp.adblock.obfuscated;

public final class WindowInsetsEntry {
    public final EntryConfig config;
    public final int index;
    public final EntryHolder holder;

    public WindowInsetsEntry(EntryConfig config, int index, EntryHolder holder) {
        this.config = config;
        this.index = index;
        this.holder = holder;
    }
}
