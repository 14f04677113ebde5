/*
 * Input stream over a BufferPool2 that ends the stream once the current thread is interrupted and
 * counts the bytes it returns. It supports mark/reset by saving and restoring both its own count
 * and the source's position. When limited is non-zero, a byte budget kept in remaining caps each
 * read and is copied into the source's limit fields before every read. ended stays set for good
 * once an interrupt is seen, while reachedEnd is cleared by reset.
 */
package com.jp.adblock.obfuscated;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream3 extends FilterInputStream {
    public static final int DEFAULT_MODE = 0;
    public final boolean closeUnderlying;
    public boolean ended;
    public final short limited;
    public int markPosition;
    /**
     * Counts the bytes returned since construction or the last reset, saturating at
     * Integer.MAX_VALUE instead of wrapping.
     */
    public int position;
    public boolean reachedEnd;
    public int remaining;
    /**
     * A scratch buffer for read(), so single-byte reads pass the same interrupt and budget checks
     * as bulk reads.
     */
    public final byte[] singleByte;
    public final BufferPool2 source;

    public LimitedInputStream3(BufferPool2 bufferPool2) {
        super(bufferPool2);
        this.closeUnderlying = true;
        this.singleByte = new byte[1];
        this.position = 0;
        this.source = bufferPool2;
        this.limited = 0;
        this.remaining = 0;
        this.markPosition = -1;
        System.nanoTime();
    }

    @Override
    public final void close() throws IOException {
        // The wrapped BufferPool2 is closed only while closeUnderlying is set, and the constructor
        // sets it to true.
        if (this.closeUnderlying) {
            super.close();
        }
    }

    @Override
    public final void mark(int i) {
        // The readlimit argument is ignored. The call records both this stream's count and the
        // source's current position, which reset later restores.
        this.markPosition = this.position;
        BufferPool2 bufferPool2 = this.source;
        bufferPool2.markPosition = bufferPool2.position;
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final int read() throws IOException {
        // Masking with 255 turns a 0xFF byte into 255 rather than -1, so it is not mistaken for
        // end of stream.
        return this.read(this.singleByte, 0, 1) == -1 ? -1 : this.singleByte[0] & 255;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        short s = this.limited;
        boolean z = true;
        boolean z2 = s != (short) 0;
        if (this.ended) {
            return -1;
        }
        // An interrupt is treated as end of stream instead of an exception, and the thread's
        // interrupt flag is left set.
        if (Thread.currentThread().isInterrupted()) {
            this.ended = true;
            return -1;
        }
        int i3;
        BufferPool2 bufferPool2 = this.source;
        int min;
        if (z2) {
            int i4 = this.remaining;
            // Once the budget is spent, the source is drained once (reachedEnd guards against
            // repeats) and end of stream is reported. Example: with limited 100, the read after
            // 100 bytes returns -1.
            if (i4 <= 0) {
                if (!this.reachedEnd && s != (short) 0 && i4 <= 0) {
                    this.reachedEnd = bufferPool2.drain();
                }
                return -1;
            }
            // The request shrinks to the remaining budget. For example, asking for 8192 bytes with
            // 300 left reads at most 300.
            min = Math.min(i2, i4);
        } else {
            min = i2;
        }
        if (z2) {
            int i5 = this.remaining;
            bufferPool2.limitEnabled = true;
            bufferPool2.limit = Math.max(0, i5);
        } else {
            bufferPool2.limitEnabled = false;
        }
        i3 = super.read(bArr, i, min);
        if (i3 != -1) {
            if (!z2) {
                z = false;
            }
            if (z && i3 > 0) {
                this.remaining -= i3;
            }
            i2 = this.position;
            // Overflow guard: position saturates at Integer.MAX_VALUE instead of wrapping to a
            // negative value.
            if (i3 > Integer.MAX_VALUE - i2) {
                i2 = Integer.MAX_VALUE;
            } else {
                i2 += i3;
            }
            this.position = i2;
        }
        return i3;
    }

    @Override
    public final void reset() {
        // A prior mark on both this stream and the source is required, or Assertions2.fail is
        // called. The mark is used up, since both mark positions return to -1, so a second reset
        // without a new mark fails.
        int i = this.markPosition;
        if (i >= 0) {
            BufferPool2 bufferPool2 = this.source;
            int i2 = bufferPool2.markPosition;
            if (i2 >= 0) {
                bufferPool2.position = i2;
                bufferPool2.markPosition = -1;
                this.reachedEnd = false;
                short s = this.limited;
                if (s != (short) 0) {
                    // The budget after a reset is limited minus the marked position. For example,
                    // limited 100 marked at 30 gives 70.
                    int i3 = s - i;
                    this.remaining = i3;
                    bufferPool2.limitEnabled = true;
                    bufferPool2.limit = Math.max(0, i3);
                } else {
                    this.remaining = 0;
                    bufferPool2.limitEnabled = false;
                }
                this.position = this.markPosition;
                this.markPosition = -1;
                return;
            }
            Assertions2.fail("Resetting to invalid mark");
            return;
        }
        Assertions2.fail("Resetting to invalid mark");
    }

    @Override
    public final long skip(long j) throws IOException {
        // A zero or negative count skips nothing.
        if (j <= 0) {
            return 0;
        }
        long j2 = 0;
        // Skipping works by reading into a pooled buffer, so skipped bytes pass the interrupt and
        // budget checks and advance position. The buffer goes back to the pool both on success and
        // on error. The return value is the count actually skipped, which is smaller than j at end
        // of stream.
        byte[] bArr = (byte[]) BufferPool2.bufferPool.acquire();
        while (j2 < j) {
            int read;
            try {
                read = this.read(bArr, 0, (int) Math.min(j - j2, (long) bArr.length));
            } catch (Throwable th) {
                BufferPool2.bufferPool.release(bArr);
                throw th;
            }
            if (read == -1) {
                break;
            }
            j2 += (long) read;
        }
        BufferPool2.bufferPool.release(bArr);
        return j2;
    }
}
