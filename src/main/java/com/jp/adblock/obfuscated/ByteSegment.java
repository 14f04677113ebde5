/*
 * A read-only view of length bytes starting at offset in its source's buffer, which can be shown
 * as quoted text, as plain text, or copied into a new array; both text forms read through the
 * source's readString.
 */
package com.jp.adblock.obfuscated;

public final class ByteSegment extends ByteRangeNode {

    public static final ByteSegment empty = new ByteSegment(CommonUtils.EMPTY_BYTES, 1, 1);

    public ByteSegment(HistoryRef historyRef, int i, int i2) {
        super(historyRef, i, i2);
    }

    @Override
    public final StringBuilder appendTo(StringBuilder sb) {
        sb.append('\"');
        sb.append(this.source.readString(this.offset, this.length));
        sb.append('\"');
        return sb;
    }

    /**
     * Copies byte by byte from offset, so the result does not change if the source buffer is later
     * modified; offset plus length past the buffer's end throws.
     */
    public final byte[] toBytes() {
        int i = this.length;
        byte[] bArr = new byte[i];
        for (int i2 = 0; i2 < i; i2++) {
            bArr[i2] = ((byte[]) this.source.buffer)[this.offset + i2];
        }
        return bArr;
    }

    @Override
    public final String toString() {
        return this.source.readString(this.offset, this.length);
    }
}
