/*
 * Gives the hash tables their slot counts. capacityFor turns an entry count into a slot count
 * under a 7/8 load, and normalizeCapacity rounds that count up to a size whose bits are all ones.
 */
package com.jp.adblock.obfuscated;

/**
 * Sizing helpers of the open-addressing hash tables (FlatHashMap and the empty float/long
 * holders): a table keeps one metadata byte per slot, 0x80 for empty and 0xFF for the sentinel
 * after the last slot, packed eight to a long.
 */
public final class BitSetUtils {
    /** Metadata of a table with no slots: the sentinel byte first, then empty bytes. */
    public static final long[] EMPTY_GROUP = {-9187201950435737345L, -1L};

    private BitSetUtils() {
    }

    /**
     * The slot count needed to hold the given number of entries under the load factor of 7/8;
     * the table of 7 slots holds 6.
     */
    public static int capacityFor(int entries) {
        // The general formula would give 7 slots for 7 entries, but 7 slots hold only 6. The 8
        // returned here rounds to 15 in normalizeCapacity.
        if (entries == 7) {
            return 8;
        }
        // Adds one slot per seven entries: 14 gives 14 + 13/7 = 15, and 0 gives 0 because -1/7
        // truncates to 0.
        return entries + (entries - 1) / 7;
    }

    /** Rounds a slot count up to the next value of the form 2^n - 1; 0 stays 0. */
    public static int normalizeCapacity(int capacity) {
        if (capacity > 0) {
            // Shifting all ones right by the leading-zero count keeps as many bits as the value
            // has. 8 has 28 leading zeros and gives 15, and 16 gives 31.
            return -1 >>> Integer.numberOfLeadingZeros(capacity);
        }
        return 0;
    }
}
