/*
 * An OutputStream adapter between a deflating stream and PngWriter.writeChunk, where every write
 * call becomes one IDAT chunk.
 */
package com.jp.adblock.obfuscated;

import java.io.OutputStream;

/**
 * Receives the deflated image data of a PngWriter and writes each block it is given as one IDAT
 * chunk. Closing it does nothing; the writer closes its own stream.
 */
public final class PngOutput extends OutputStream {
    public final PngWriter writer;

    public PngOutput(PngWriter writer) {
        this.writer = writer;
    }

    @Override
    public void write(int b) {
        // A single-byte write becomes a one-byte IDAT chunk, so the chunk count follows the number
        // of write calls, not the amount of data.
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        // Zero or negative lengths are dropped, so no empty IDAT chunk is written.
        if (length <= 0) {
            return;
        }
        if (offset == 0) {
            this.writer.writeChunk("IDAT", data, length);
        } else {
            // writeChunk reads data from index 0, so a block at a nonzero offset is first copied
            // into its own array.
            byte[] part = new byte[length];
            System.arraycopy(data, offset, part, 0, length);
            this.writer.writeChunk("IDAT", part, length);
        }
    }
}
