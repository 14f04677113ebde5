/*
 * Wraps a RandomAccessFile opened for reading and writing, plus one reusable ByteBuffer sized in
 * whole rows that writers fill from bufferFor and then write out.
 */
package com.jp.adblock.obfuscated;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * One captured page part kept on disk: rows of 24-bit RGB pixels (3 bytes each, no alpha) in a
 * temporary file of the page image cache. Capture jobs append blocks of rows under a lock on this
 * object; height counts the rows written so far.
 */
public final class PageMetrics implements Closeable {
    public final File file;
    public final RandomAccessFile output;
    public final int width;
    /** Bytes in one row: 3 per pixel. */
    public final int rowSize;
    public int rowsWritten;
    public int height;
    private ByteBuffer buffer;

    public PageMetrics(File file, int width) {
        try {
            this.file = file;
            this.width = width;
            this.rowSize = width * 3;
            // The "rw" mode creates the file when it is missing; an error while opening is
            // rethrown unchecked.
            this.output = new RandomAccessFile(file, "rw");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The shared buffer, grown when needed, cleared and limited to the bytes of rows rows. Callers
     * hold the lock on this object while they fill and write it.
     */
    public ByteBuffer bufferFor(int rows) {
        // Example: a width of 1080 gives a rowSize of 3240, so 16 rows need 51840 bytes. A buffer
        // already that large is reused with its limit set there, and the buffer never shrinks.
        int size = rows * this.rowSize;
        if (this.buffer == null || this.buffer.capacity() < size) {
            this.buffer = ByteBuffer.allocate(size);
        }
        this.buffer.clear();
        this.buffer.limit(size);
        return this.buffer;
    }

    @Override
    public void close() {
        try {
            // Closing leaves the file on disk.
            this.output.close();
        } catch (IOException ignored) {
            // The file is deleted by TempFileCleaner later; a failed close changes nothing there.
        }
    }
}
