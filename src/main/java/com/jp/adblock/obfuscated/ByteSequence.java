/*
 * Wraps a byte array with value equality, an unsigned ordering, a UTF-8 string and a hash computed
 * lazily and cached, and ASCII lowercasing that copies only when needed. The array is kept as
 * given, not copied, so it must not change after construction. toByteArray hands out a copy.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

import kotlin.text.Charsets;

/**
 * An immutable sequence of bytes, compared by content, used for HTTP/2 header names and values.
 * The factories (from a string, hex, base64 or an array) are on ScreenState.
 */
public final class ByteSequence implements Comparable<ByteSequence> {
    public final byte[] data;
    /**
     * Zero means not computed yet. A sequence whose real hash is 0 recomputes it on every call,
     * which still gives the same value.
     */
    public transient int hashCode;
    public transient String cachedUtf8;

    public ByteSequence(byte[] data) {
        // Not copied, so the sequence shares the caller's array.
        this.data = data;
    }

    public final int size() {
        return data.length;
    }

    public final byte getByte(int index) {
        return data[index];
    }

    public final byte[] toByteArray() {
        return Arrays.copyOf(data, data.length);
    }

    /** The bytes decoded as UTF-8, decoded once and kept. */
    public final String utf8() {
        String result = cachedUtf8;
        if (result == null) {
            // Invalid UTF-8 decodes to replacement characters rather than throwing.
            result = new String(data, Charsets.UTF_8);
            cachedUtf8 = result;
        }
        return result;
    }

    /** This sequence with A-Z turned to a-z; itself when there is nothing to lower. */
    public final ByteSequence toAsciiLowercase() {
        // Scans for the first uppercase byte and copies only then, so input already in lowercase
        // costs no allocation.
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b >= 'A' && b <= 'Z') {
                byte[] lowered = Arrays.copyOf(data, data.length);
                // Adding 32 maps 'A' (65) to 'a' (97). Bytes outside A–Z, including non-ASCII
                // ones, are left as they are.
                lowered[i] = (byte) (b + 32);
                for (int j = i + 1; j < lowered.length; j++) {
                    byte c = lowered[j];
                    if (c >= 'A' && c <= 'Z') {
                        lowered[j] = (byte) (c + 32);
                    }
                }
                return new ByteSequence(lowered);
            }
        }
        return this;
    }

    /** Whether the first byteCount bytes of this sequence equal those of prefix. */
    public final boolean startsWith(ByteSequence prefix, int byteCount) {
        // An out-of-range count gives false rather than an exception, and a count of 0 gives true.
        if (byteCount < 0 || byteCount > data.length || byteCount > prefix.data.length) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[i] != prefix.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof ByteSequence && Arrays.equals(((ByteSequence) other).data, data);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = Arrays.hashCode(data);
            hashCode = result;
        }
        return result;
    }

    /** Compares byte by byte as unsigned values, a shorter prefix first. */
    @Override
    public final int compareTo(ByteSequence other) {
        int limit = Math.min(data.length, other.data.length);
        for (int i = 0; i < limit; i++) {
            // Masking with 0xff makes bytes unsigned, so 0x80 (128) sorts after 0x7f (127) rather
            // than before it as a signed -128 would.
            int a = data[i] & 0xff;
            int b = other.data[i] & 0xff;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        // When the sequences are equal up to the shorter length, the shorter sorts first: [1,2]
        // comes before [1,2,3].
        return Integer.compare(data.length, other.data.length);
    }

    @Override
    public final String toString() {
        // Decodes the whole content, so large binary values print as replacement characters.
        return "[size=" + data.length + " text=" + utf8() + "]";
    }
}
