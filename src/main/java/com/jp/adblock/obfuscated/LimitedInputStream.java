/*
 * Counts every byte that leaves the wrapped stream through read or skip, and fails the stream once
 * the running total passes its cap. The one-argument constructor wraps the input stream of an Okio
 * source.
 */
package com.jp.adblock.obfuscated;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;

/**
 * Passes a stream through until limit bytes have been read, then throws FileIoException, so a
 * download can never grow past its cap whatever length the server declared.
 */
public final class LimitedInputStream extends FilterInputStream {
    private final long limit;
    /**
     * Bytes handed out so far, skipped ones included; it only grows.
     */
    private long count;

    public LimitedInputStream(InputStream in, long limit) {
        super(in);
        this.limit = limit;
    }

    /** Reads a response body's source, capped at 16 MiB (16,777,216 bytes). */
    public LimitedInputStream(BufferedSource source) {
        this(source.inputStream(), 16777216L);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            count(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        // Only positive counts are added, so the -1 at end of stream never changes the total.
        if (n > 0) {
            count(n);
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        // Skipped bytes count like read ones, so skipping cannot get past the cap.
        count(skipped);
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // With no mark and reset, no byte can be read twice and so counted twice.
        return false;
    }

    /**
     * Reaching the limit exactly is allowed; the throw comes on the first byte past it, after that
     * read has already filled the buffer. With limit 10 and 8 counted, a 5-byte read makes 13 and
     * throws.
     */
    private void count(long n) throws FileIoException {
        count += n;
        if (count > limit) {
            throw new FileIoException();
        }
    }
}
