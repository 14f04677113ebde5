/*
 * Open-addressing hash map that keeps one control byte per slot in a packed long array, beside
 * parallel key and value arrays. A key's scrambled hash splits into a 7-bit tag, stored in an
 * occupied slot's control byte, and a higher part that picks the starting slot. get and
 * containsKey scan eight control bytes at once with bit tricks, compare keys only on tag hits, and
 * stop at a group holding an empty byte. allocate sizes all three arrays together and runs from
 * the constructor before any lookup. equals, hashCode and toString walk the control bytes to visit
 * occupied slots only.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Objects;

public final class FlatHashMap {
    /**
     * Keeps the low 7 bits of the scrambled hash as the tag; an occupied slot's control byte holds
     * that tag, so it is always below 128.
     */
    private static final int SLOT_MASK = 127;
    /**
     * Control bytes, eight per long, lowest byte first: one per slot, a sentinel byte right after
     * the last slot, then padding so an eight-byte read from any slot stays inside the array.
     */
    public long[] metadata;
    public Object[] keys;
    public Object[] values;
    public int size;
    /**
     * How many more inserts the load rule allows; allocate sets it to the allowed maximum minus
     * size.
     */
    public int growthLimit;
    /**
     * Set by allocate to the slot capacity; every slot index is reduced with & mask, so positions
     * past the last slot wrap to the start.
     */
    public int mask;

    public FlatHashMap() {
        this(6);
    }

    public FlatHashMap(int capacity) {
        this.metadata = BitSetUtils.EMPTY_GROUP;
        this.keys = ClampUtils.EMPTY_OBJECTS;
        this.values = ClampUtils.EMPTY_OBJECTS;
        if (capacity < 0) {
            Assertions.fail("Capacity must be a positive value.");
            throw null;
        }
        this.allocate(BitSetUtils.capacityFor(capacity));
    }

    public final Object get(Object key) {
        // Multiplies the hash and folds its low 16 bits into the high half, so the start index
        // taken from bit 7 upward also reflects the low bits; a null key hashes as 0 through
        // Objects.hashCode.
        int hash = (Objects.hashCode(key) * -862048943);
        int search = hash ^ hash << 16;

        int slot = search & SLOT_MASK;
        int probeStep = 0;
        int startIndex = search >>> 7;

        Object foundValue = null;
        boolean keyFound = false;

        while (true) {
            // Here mask is still the field; the long mask declared below shadows it, which is why
            // the match index uses this.mask.
            int index = startIndex & mask;
            int wordIndex = index >> 3;
            int shifter = (index & 7) << 3;

            // Reads eight control bytes from an index that need not be word-aligned. Index 13
            // gives word 1 shifted right by 40, which is bytes 5 to 7, ORed with the low five
            // bytes of word 2. The last term is all ones only when shifter is nonzero, because a
            // shift by 64 in Java is a shift by 0 and would OR in the whole next word.
            long controlWord = (metadata[wordIndex] >>> shifter) |
                    (metadata[wordIndex + 1] << (-shifter & 63) & (-(long) shifter) >> 63);

            // XOR with the tag repeated in every byte turns each matching byte into zero, and the
            // next line sets bit 7 of each zero byte; the formula can flag an extra byte, which
            // the key comparison filters out.
            long mask = controlWord ^ ((long) slot * 0x0101010101010101L);
            long matches = (mask - 0x0101010101010101L) & ~mask & 0x8080808080808080L;
            boolean searchEnded = false;

            while (true) {
                if (matches != 0L) {
                    // Trailing zeros divided by 8 give the byte offset in the group; adding index
                    // and masking turns that into a slot, wrapping bytes read past the last slot
                    // to the table start.
                    int matchIndex = ((Long.numberOfTrailingZeros(matches) >> 3) + index) & this.mask;

                    if (ObjectUtils.areEqual(keys[matchIndex], key)) {
                        keyFound = true;
                        foundValue = values[matchIndex];
                        break;
                    }

                    matches &= matches - 1;
                } else {
                    // A byte with bit 7 set and bit 6 clear counts as empty. If the group has
                    // none, the key may lie further on, so probing continues; otherwise the key is
                    // absent.
                    if ((controlWord & (~controlWord << 6) & 0x8080808080808080L) == 0L) {
                        searchEnded = true;
                    }
                    break;
                }
            }

            // Reached either after a key match or after a group that holds an empty byte; only the
            // first case returns a stored value.
            if (!searchEnded) {
                if (keyFound) {
                    return foundValue;
                }

                return null;
            }

            // The step grows by 8 each round, so successive groups start 8, 24 and 48 slots past
            // the first, wrapped by the mask.
            probeStep += 8;
            startIndex = index + probeStep;
        }
    }

    public final void allocate(int capacity) {
        Object[] emptyObjects = ClampUtils.EMPTY_OBJECTS;
        if (capacity > 0) {
            // At least 7 slots; the normalized capacity is also used directly as the index mask.
            capacity = Math.max(7, BitSetUtils.normalizeCapacity(capacity));
        } else {
            capacity = 0;
        }

        this.mask = capacity;
        long[] table;
        if (capacity == 0) {
            table = BitSetUtils.EMPTY_GROUP;
        } else {
            // Marks every slot empty, then sets the sentinel byte after the last slot.
            table = new long[(capacity + 15 & -8) >> 3];
            Arrays.fill(table, -9187201950435737472L);
            int sentinelWord = capacity >> 3;
            long word = table[sentinelWord];
            // Byte position capacity is the one right after the last slot; for capacity 7 it is
            // the top byte of word 0.
            long sentinelMask = 255L << ((capacity & 7) << 3);
            table[sentinelWord] = word & ~sentinelMask | sentinelMask;
        }

        this.metadata = table;
        table = BitSetUtils.EMPTY_GROUP;
        capacity = this.mask;
        // At most 7/8 of the slots may fill: capacity 15 allows 15 - 1 = 14 entries, while the
        // smallest table of 7 allows 6, not 7 - 0; the current size is then subtracted.
        if (capacity == 7) {
            this.growthLimit = 6 - this.size;
        } else {
            this.growthLimit = capacity - capacity / 8 - this.size;
        }

        Object[] storage;
        if (capacity == 0) {
            storage = emptyObjects;
        } else {
            storage = new Object[capacity];
        }

        // Fresh arrays replace the old ones; allocate itself moves no entries across.
        this.keys = storage;
        if (capacity != 0) {
            storage = new Object[capacity];
        }
        this.values = storage;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof FlatHashMap)) {
            return false;
        } else {
            FlatHashMap otherMap = (FlatHashMap) other;

            // Different sizes are never equal; with equal sizes, finding every entry of this map
            // in the other is enough.
            if (otherMap.size != this.size) {
                return false;
            }

            Object[] keys = this.keys;
            Object[] values = this.values;
            long[] controlBytes = this.metadata;
            // Index of the word holding the sentinel; the words after it only pad group reads. If
            // it is negative the loop is skipped and equal sizes decide.
            int lastWordIndex = controlBytes.length - 2;

            if (lastWordIndex >= 0) {
                for (int i = 0; ; i++) {
                    long word = controlBytes[i];
                    // Skips a word only when all eight bytes have bit 7 set and bit 0 clear,
                    // meaning no occupied slot and no sentinel in it.
                    if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                        // 8 for words before lastWordIndex and 7 for that word, whose top byte is
                        // the sentinel: i - lastWordIndex is negative before it, so its
                        // complement's sign bit is 0, and at equality it is 1.
                        int itemsToCheck = 8 - (~(i - lastWordIndex) >>> 31);

                        for (int j = 0; j < itemsToCheck; j++) {
                            // Bytes below 128 mark occupied slots; shifting word right by 8 each
                            // step brings the next byte down.
                            if ((word & 255L) < 128L) {
                                int index = (i << 3) + j;
                                Object key = keys[index];
                                Object value = values[index];

                                // A null value matches only if the other map returns null for the
                                // key and also contains it, so an absent key is not taken for a
                                // null mapping.
                                if (value == null) {
                                    if (otherMap.get(key) != null || !otherMap.containsKey(key)) {
                                        return false;
                                    }
                                } else if (!value.equals(otherMap.get(key))) {
                                    return false;
                                }
                            }

                            word >>= 8;
                        }

                        // Fewer than 8 bytes means the sentinel word was just scanned, so every
                        // slot has been visited.
                        if (itemsToCheck != 8) {
                            return true;
                        }
                    }

                    if (i == lastWordIndex) {
                        break;
                    }
                }
            }

            return true;
        }
    }

    @Override
    public final int hashCode() {
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] controlBytes = this.metadata;
        int result = 0;
        int lastWordIndex = controlBytes.length - 2;

        if (lastWordIndex >= 0) {

            for (int i = 0; ; i++) {
                long word = controlBytes[i];
                if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                    int itemsToCheck = 8 - (~(i - lastWordIndex) >>> 31);

                    for (int j = 0; j < itemsToCheck; j++) {
                        if ((word & 255L) < 128L) {
                            int index = (i << 3) + j;
                            Object key = keys[index];
                            Object value = values[index];

                            // Each entry adds its value hash XOR its key hash, with null counted
                            // as 0; the sum does not depend on slot order.
                            result += (value != null ? value.hashCode() : 0) ^ (key != null ? key.hashCode() : 0);
                        }

                        word >>= 8;
                    }

                    if (itemsToCheck != 8) {
                        return result;
                    }
                }

                if (i == lastWordIndex) {
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public final String toString() {
        if (size == 0) {
            return "{}";
        } else {
            StringBuilder sb = new StringBuilder("{");
            Object[] keys = this.keys;
            Object[] values = this.values;
            long[] controlBytes = this.metadata;
            int lastWordIndex = controlBytes.length - 2;
            if (lastWordIndex >= 0) {
                int i = 0;
                int appended = 0;

                while (true) {
                    long word = controlBytes[i];
                    if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                        int itemsToCheck = 8 - (~(i - lastWordIndex) >>> 31);

                        for (int j = 0; j < itemsToCheck; j++) {
                            if ((word & 255L) < 128L) {
                                int index = (i << 3) + j;
                                Object key = keys[index];
                                Object value = values[index];
                                // A map stored inside itself prints as (this) instead of recursing
                                // into its own toString.
                                if (key == this) {
                                    key = "(this)";
                                }

                                sb.append(key);
                                sb.append("=");
                                if (value == this) {
                                    value = "(this)";
                                }

                                sb.append(value);
                                ++appended;
                                // The separator follows every entry except the size-th one, so
                                // there is no trailing comma.
                                if (appended < size) {
                                    sb.append(", ");
                                }
                            }

                            word >>= 8;
                        }

                        if (itemsToCheck != 8) {
                            break;
                        }
                    }

                    if (i == lastWordIndex) {
                        break;
                    }

                    ++i;
                }
            }

            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Same probe as get, but it reports only whether the key was seen, so it can tell a stored
     * null value from an absent key.
     */
    public final boolean containsKey(Object key) {
        int hash = (Objects.hashCode(key) * -862048943);
        int search = hash ^ hash << 16;

        int slot = search & SLOT_MASK;
        int probeStep = 0;
        int startIndex = search >>> 7;

        boolean keyFound = false;

        while (true) {
            int index = startIndex & mask;
            int wordIndex = index >> 3;
            int shifter = (index & 7) << 3;

            long controlWord = (metadata[wordIndex] >>> shifter) |
                    (metadata[wordIndex + 1] << (-shifter & 63) & (-(long) shifter) >> 63);

            long mask = controlWord ^ ((long) slot * 0x0101010101010101L);
            long matches = (mask - 0x0101010101010101L) & ~mask & 0x8080808080808080L;
            boolean searchEnded = false;

            while (true) {
                if (matches != 0L) {
                    int matchIndex = ((Long.numberOfTrailingZeros(matches) >> 3) + index) & this.mask;

                    if (ObjectUtils.areEqual(keys[matchIndex], key)) {
                        keyFound = true;
                        break;
                    }

                    matches &= matches - 1;
                } else {
                    if ((controlWord & (~controlWord << 6) & 0x8080808080808080L) == 0L) {
                        searchEnded = true;
                    }
                    break;
                }
            }

            if (!searchEnded) {
                return keyFound;
            }

            probeStep += 8;
            startIndex = index + probeStep;
        }
    }

    public final int findEmptySlot(int hash) {
        int probeStep = 0;

        int index = hash & mask;
        while (true) {
            int wordIndex = index >> 3;
            int shifter = (index & 7) << 3;

            long controlWord = (metadata[wordIndex] >>> shifter) |
                    (metadata[wordIndex + 1] << (-shifter & 63) & (-(long) shifter) >> 63);

            // Marks bytes with bit 7 set and bit 0 clear, which includes empty bytes but not the
            // all-ones sentinel; the loop has no other exit, so it runs until such a byte turns
            // up.
            long matches = controlWord & ~controlWord << 7 & 0x8080808080808080L;

            if (matches != 0L) {
                return (Long.numberOfTrailingZeros(matches) >> 3) + index & mask;
            }

            probeStep += 8;
            index = index + probeStep & mask;
        }
    }
}
