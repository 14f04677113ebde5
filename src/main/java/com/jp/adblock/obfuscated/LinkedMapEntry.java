/*
 * Read-only map entry with next and previous links, so entries can be chained in both directions
 * while the key and value stay fixed.
 */
package com.jp.adblock.obfuscated;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry {
    public LinkedMapEntry next;
    public LinkedMapEntry previous;
    public final EntryKey key;
    public final EntryValue value;

    public LinkedMapEntry(EntryKey key, EntryValue value) {
        this.key = key;
        this.value = value;
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedMapEntry)) {
            return false;
        }
        LinkedMapEntry linkedMapEntry = (LinkedMapEntry) obj;
        return this.key.equals(linkedMapEntry.key) && this.value.equals(linkedMapEntry.value);
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        // XOR of the key and value hashes, so equal entries always hash alike.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // Always throws, because the value can't change after construction.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
