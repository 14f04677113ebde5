/*
 * Immutable byte sequence backed by a range of a shared array. offset and length pick the window,
 * and every read, hash, copy and write adds offset to the index. substring makes a new window on
 * the same array instead of copying, and equalsBytes compares array-backed values range by range,
 * deferring to the other value's own equalsBytes otherwise.
 */
package com.jp.adblock.obfuscated;

public final class ByteArraySlice extends ProtoBytes {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super();
        // Rejects an offset and length that do not fit inside the array before any field is set.
        ProtoBytes.checkRange(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // The index is relative to the slice: with offset 4, byteAt(0) reads bytes[4]; only the
        // array's own bounds check applies here.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int partialHash(int hash, int count) {
        return ByteHash.hashBytes(hash, this.bytes, this.offset, count);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final ProtoBytes substring(int begin, int end) {
        // checkRange validates begin and end against this slice's length, and its result is used
        // as the new length.
        int newLength = ProtoBytes.checkRange(begin, end, this.length);
        if (newLength == 0) {
            return ProtoBytes.EMPTY;
        } else {
            byte[] source = this.bytes;
            int start = this.offset;
            // Shares the array: on a slice at offset 4, a substring starting at 2 yields a slice
            // beginning at bytes[6].
            return new ByteArraySlice(source, start + begin, newLength);
        }
    }

    @Override
    public final void copyTo(int count, byte[] target) {
        // Copies count bytes from the start of the slice into target, starting at index 0.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final void writeTo(ChildLayoutState output) throws OutputOverflowException {
        output.write(this.bytes, this.offset, this.length);
    }

    @Override
    public final boolean equalsBytes(ProtoBytes other) {
        boolean isArrayBacked = other instanceof ByteArrayByteString;
        // Values of any other ProtoBytes type are asked to compare themselves against this slice.
        if (!isArrayBacked && !(other instanceof ByteArraySlice)) {
            return other.equalsBytes(this);
        }
        int otherSize = other.size();
        int length = this.length;
        // A slice longer than the other value is rejected with an exception rather than by
        // returning false.
        if (length > otherSize) {
            throw new IllegalArgumentException("Length too large: " + length + length);
        }
        if (length <= other.size()) {
            byte[] bytes = this.bytes;
            int offset = this.offset;
            if (isArrayBacked) {
                return ProtoBytes.rangeEquals(offset, 0, length, bytes, ((ByteArrayByteString) other).bytes);
            }
            if (other instanceof ByteArraySlice) {
                ByteArraySlice slice = (ByteArraySlice) other;
                return ProtoBytes.rangeEquals(offset, slice.offset, length, bytes, slice.bytes);
            }
            return other.substring(0, length).equals(substring(offset, length + offset));
        }
        ArgumentErrors.illegalArgument(Messages.join(length, other.size(), "Ran off end of other: 0, ", ", "));
        return false;
    }
}
