/*
 * Serves media reads from an in-memory ByteBuffer and reports the buffer's limit as the data size.
 */
package com.jp.adblock.obfuscated;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Provides a {@link MediaDataSource} that reads data from a given {@link ByteBuffer}
 */
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Any position at or past the limit returns -1, which signals end of data.
        if (position >= this.buffer.limit()) {
            return -1;
        }

        ((Buffer) this.buffer).position((int) position);
        // Reads are clipped to the bytes before the limit. With limit 100, position 90 and size
        // 32, only 10 bytes are copied and 10 is returned.
        final int result = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, result);
        return result;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
