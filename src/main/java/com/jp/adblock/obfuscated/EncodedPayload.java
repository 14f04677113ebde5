/*
 * The constructor rejects a null encoding or byte array with NullPointerException. Equality and
 * the hash use the array's contents through Arrays.equals and Arrays.hashCode, not its identity.
 * Two payloads with the same encoding and equal bytes therefore match even when they hold
 * different arrays.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

/**
 * An event's payload: its bytes and the encoding they are written in.
 */
public final class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(Encoding encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EncodedPayload)) {
            return false;
        }
        EncodedPayload payload = (EncodedPayload) other;
        return this.encoding.equals(payload.encoding) && Arrays.equals(this.bytes, payload.bytes);
    }

    @Override
    public final int hashCode() {
        return ((this.encoding.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        // The bytes are printed only as [...], whatever their length.
        return "EncodedPayload{encoding=" + this.encoding + ", bytes=[...]}";
    }
}
