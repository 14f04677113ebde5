/*
 * LinkedHashMap with a size limit taken from the initial capacity. With accessOrder true, each
 * read moves an entry to the end, so the least recently used entry is dropped. For example, with
 * capacity 2, putting a and b, reading a, then putting c removes b. With accessOrder false the
 * oldest insertion is dropped instead.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small least-recently-used cache: a map in access order that drops its eldest entry once it
 * holds more entries than the capacity it was made with.
 */
public final class Logger2 extends LinkedHashMap {
    public final int maxEntries;
    public final byte kind;

    public Logger2(int capacity, float loadFactor, boolean accessOrder, byte kind) {
        super(capacity, loadFactor, accessOrder);
        this.maxEntries = capacity;
        this.kind = kind;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > this.maxEntries;
    }
}
