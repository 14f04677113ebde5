/*
 * Stateless static helpers: hash steps that fold one field into a running int hash, builders that
 * put a prefix before numbers or strings, a bit test, a zip signature lookup, and state errors for
 * iterators. The signature table is private and never written, so nothing here keeps state.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

/**
 * Small helpers the generated code shares: hash mixing for value classes, message building, bit
 * tests and zip header signatures.
 */
public final class BitUtils {

    /** Zip header signatures, by the 1-based kind numbers the zip streams store. */
    private static final long[] ZIP_SIGNATURES = {
            0x04034b50L, // 1 local file header
            0x08074b50L, // 2 extra data record
            0x02014b50L, // 3 central directory
            0x06054b50L, // 4 end of central directory
            0x08074b50L, // 5 temporary spanning marker
            0x05054b50L, // 6 digital signature
            0x08064b50L, // 7 archive extra data record
            0x08074b50L, // 8 split zip
            0x07064b50L, // 9 zip64 end of central directory locator
            0x06064b50L, // 10 zip64 end of central directory record
            0x0001L, // 11 zip64 extra field
            0x9901L, // 12 AES extra data record
    };

    private BitUtils() {
    }

    // Each mix adds one field's hash to the running hash, then multiplies by factor.

    public static int mixInt(int value, int hash, int factor) {
        // Integer.hashCode returns the value itself, so mixInt(5, 1, 31) is (1 + 5) * 31 = 186.
        // Overflow wraps, as int arithmetic does.
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int mixHash(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int mixBoolean(int hash, int factor, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, never 0 or 1.
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int mixObject(int hash, Object value, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int combineHash(int hash, String value, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int hashCombine(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static boolean isBitSet(byte value, int bit) {
        // Bit 0 is the lowest, so isBitSet((byte) 5, 2) shifts to 1 and returns true. The byte is
        // sign-extended, so bits 8 to 31 of a negative byte read as set.
        return ((value >> bit) & 1) != 0;
    }

    public static Long signatureOf(int kind) {
        // Kinds run from 1 to 12; 0 or anything above 12 throws ArrayIndexOutOfBoundsException.
        // The long is boxed on return.
        return ZIP_SIGNATURES[kind - 1];
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(int value, String prefix) {
        // The prefix comes second in the arguments but first in the text: concat(3, "n=") gives
        // "n=3".
        return prefix + value;
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(long value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static String concatInts(long first, long second, String prefix, String separator) {
        // concatInts(2, 9, "item ", " of ") gives "item 2 of 9". The next three builders follow
        // the same order: prefix, first, separator, second.
        return prefix + first + separator + second;
    }

    public static String formatDimensions(int width, int height, String prefix, String separator) {
        return prefix + width + separator + height;
    }

    public static String buildMessage(int index, int length, String prefix, String separator) {
        return prefix + index + separator + length;
    }

    public static String rangeMessage(long first, long second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static String scriptOf(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Joins a document id and a name: "primary:" + "OH" gives "primary:OH", "primary:A" gives "primary:A/OH". */
    public static String concatPath(String base, String name) {
        // base must not be null. Only a trailing colon leaves out the slash.
        return base.endsWith(":") ? base + name : base + "/" + name;
    }

    /**
     * The error for a collection that was expected to be empty: the loop over it could not handle
     * any element, so reaching one is a state error.
     */
    public static RuntimeException unexpectedElement(Iterator<?> iterator) {
        // Calls next, so it uses up one element and must only be called when the iterator has one.
        // On an exhausted iterator, next throws before this error is built.
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    public static RuntimeException errorForNext(Iterator<?> iterator) {
        return unexpectedElement(iterator);
    }

    public static RuntimeException wrapException(Iterator<?> iterator) {
        return unexpectedElement(iterator);
    }
}
