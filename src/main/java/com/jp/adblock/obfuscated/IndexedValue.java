/*
 * Immutable pairing of an int index with any value, compared and hashed on both.
 */
package com.jp.adblock.obfuscated;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndexedValue)) {
            return false;
        }
        IndexedValue that = (IndexedValue) other;
        return index == that.index && ObjectUtils.equal(value, that.value);
    }

    public final int hashCode() {
        // Example: index 3 with a null value hashes to 3 * 31 + 0 = 93, because a null value adds
        // 0.
        int hash = Integer.hashCode(index) * 31;
        Object obj = value;
        return hash + (obj == null ? 0 : obj.hashCode());
    }

    public final String toString() {
        return "IndexedValue(index=" + index + ", value=" + value + ')';
    }
}
