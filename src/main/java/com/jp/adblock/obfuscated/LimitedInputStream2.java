/*
 * Keeps a countdown of the bytes still allowed and trims every read, skip and available call to
 * it. Once the countdown hits zero it reports -1 without touching the wrapped stream again.
 */
package com.jp.adblock.obfuscated;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most a given number of bytes from the stream it wraps and then reports its end, so a
 * body never runs past the length its header announced.
 */
public final class LimitedInputStream2 extends FilterInputStream {
    /**
     * Bytes still allowed; it falls by exactly what reads and skips return.
     */
    private long remaining;

    public LimitedInputStream2(InputStream in, long length) {
        super(in);
        this.remaining = length;
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // The request is cut to what is left: with 3 bytes remaining, a read of 8192 asks the
        // wrapped stream for 3. The int cast cannot overflow because length is already an int.
        int n = super.read(buffer, offset, (int) Math.min(length, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        // A skip never passes the countdown either.
        long skipped = super.skip(Math.min(n, remaining));
        remaining -= skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        // Callers never see more available bytes than the countdown allows.
        return (int) Math.min(super.available(), remaining);
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
