/*
 * An immutable pair handed between reading and restoring; the list is stored as given and is not
 * copied.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A saved copy of a tab back/forward history: the tab keys in order and the index of the current
 * one (-1 when the list is empty). Tabs are saved and restored, and backups carry, this form.
 */
public final class HistoryRef {
    public final int index;
    public final List urls;

    public HistoryRef(int index, List urls) {
        this.index = index;
        this.urls = urls;
    }
}
