/*
 * Wraps a stream whose expected length is known. Every byte read or skipped is subtracted from
 * remaining, so available() reports what is left.
 */
package com.jp.adblock.obfuscated;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An input stream that counts down the bytes still expected and reports that count from available(). */
public final class RemainingCountInputStream extends FilterInputStream {
    public long remaining;

    public RemainingCountInputStream(InputStream inputStream, long length) {
        super(inputStream);
        this.remaining = length;
        // This null check runs after super(), which has already stored the stream.
        inputStream.getClass();
    }

    @Override
    public final int available() {
        // The count is clamped to 0..Integer.MAX_VALUE. A 3 GiB remainder reports 2147483647, and
        // a count driven negative by reading past the stated length reports 0.
        return (int) ClampUtils.clamp(this.remaining, 0L, 2147483647L);
    }

    @Override
    public final int read() throws IOException {
        int read = super.read();
        // End of stream returns -1 and leaves the count unchanged.
        if (read >= 0) {
            this.remaining--;
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        buffer.getClass();
        int read = super.read(buffer, offset, length);
        // Reads that return 0 or -1 leave the count as it is.
        if (read > 0) {
            this.remaining -= read;
        }
        return read;
    }

    @Override
    public final long skip(long skipped) throws IOException {
        long skipped2 = super.skip(skipped);
        if (skipped2 > 0) {
            this.remaining -= skipped2;
        }
        return skipped2;
    }
}
