/*
 * Compresses everything written to it through a Deflater and passes the compressed bytes to the
 * parent CompressorStream. The constructor sets neither buffer nor deflater, so both must be
 * assigned before the first write or finish.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflateStream extends CompressorStream {

    public byte[] buffer;

    public Deflater deflater;

    public DeflateStream(OutputSink2 out) {
        super(out);
    }

    @Override
    public void finish() throws IOException {
        if (!this.deflater.finished()) {
            deflater.finish();
            // After finish() is called, the deflater emits its remaining output in buffer-sized
            // chunks until finished() reports true.
            for (; ; ) {
                if (deflater.finished()) {
                    break;
                } else {
                    int n = deflater.deflate(buffer, 0, buffer.length);
                    if (n > 0) {
                        super.write(buffer, 0, n);
                    }
                }
            }
        }
        // end() frees the deflater, so no write may follow finish.
        deflater.end();
        super.finish();
    }

    @Override
    public void write(int b) throws IOException {
        byte[] bytes = new byte[]{(byte) b};
        this.write(bytes, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.deflater.setInput(b, off, len);
        // Drains output until the deflater asks for more input; compressed bytes it still holds
        // stay inside it until finish.
        for (; ; ) {
            if (deflater.needsInput()) {
                return;
            } else {
                int n = deflater.deflate(buffer, 0, buffer.length);
                if (n > 0) {
                    super.write(buffer, 0, n);
                }
            }
        }
    }
}
