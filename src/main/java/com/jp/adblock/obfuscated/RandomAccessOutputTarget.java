/*
 * Writes a download's bytes through whichever of its two outputs it was made with. Exactly one of
 * file and stream is set, and every method checks file first.
 */
package com.jp.adblock.obfuscated;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Where a download's bytes are written: a file opened for random access, or the stream of a
 * file descriptor. Writing can start at an offset, so a resumed download appends where it
 * stopped.
 */
public final class RandomAccessOutputTarget implements Closeable {
    public final RandomAccessFile file;
    public final OutputStream stream;

    public RandomAccessOutputTarget(RandomAccessFile file) {
        this.file = file;
        this.stream = null;
    }

    public RandomAccessOutputTarget(OutputStream stream) {
        this.file = null;
        this.stream = stream;
    }

    /** Moves to offset; later writes go from there. */
    public final void setWriteOffset(long offset) throws IOException {
        // For a stream, seeking goes through its file channel, so the stream must be a
        // FileOutputStream; any other stream throws ClassCastException.
        if (file != null) {
            file.seek(offset);
        } else {
            ((FileOutputStream) stream).getChannel().position(offset);
        }
    }

    public final void write(byte[] bytes, int offset, int length) throws IOException {
        if (file != null) {
            file.write(bytes, offset, length);
        } else {
            stream.write(bytes, offset, length);
        }
    }

    public final void flush() throws IOException {
        // Only the stream is flushed, because writes to the RandomAccessFile go straight to the
        // file.
        if (stream != null) {
            stream.flush();
        }
    }

    @Override
    public final void close() throws IOException {
        // Closes whichever output was given, relying on stream being set whenever file is null.
        if (file != null) {
            file.close();
        } else {
            stream.close();
        }
    }
}
