/*
 * Plain holder made once per row: both fields are final, so a row whose lock state changes needs a
 * new entry.
 */
package com.jp.adblock.obfuscated;

/**
 * A checkable row in the language options list that TabsAdapter (kind 3) shows: the language it
 * stands for, and whether it is locked, that is always on and cannot be unchecked.
 */
public final class OptionEntry {
    public final SortableItem2 option;
    public final boolean locked;

    public OptionEntry(SortableItem2 option, boolean locked) {
        this.option = option;
        this.locked = locked;
    }
}
