package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/** Node of a circular doubly linked list; a new node links to itself. */
public final class LinkedEntry {
    /**
     * Starts null; this class never creates it.
     */
    public ArrayList items;
    public LinkedEntry prev = this;
    public LinkedEntry next = this;
    public final EntryKey key;

    public LinkedEntry(EntryKey key) {
        this.key = key;
    }
}
