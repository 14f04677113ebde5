/*
 * Decodes bytes from an InputStream into chars through a CharsetDecoder, staging the bytes in a
 * pooled array that close returns to BufferPools. Each read decodes from the staging buffer,
 * compacting and refilling it only when the decoder reports underflow. Once it has some chars and
 * the stream reports nothing available, it returns instead of blocking. End of stream gets one
 * last decode with endOfInput set, then -1.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public final class CharsetStreamReader extends Reader {
    public final InputStream source;
    public final CharsetDecoder decoder;
    public ByteBuffer byteBuffer;

    public CharsetStreamReader(final InputStream reader, final Charset charset) {
        super();
        this.source = reader;
        // Malformed or unmappable input becomes replacement chars instead of an error.
        this.decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        // Flipping the fresh buffer leaves it empty, so the first decode underflows and starts a
        // fill.
        this.byteBuffer = ByteBuffer.wrap((byte[]) BufferPools.bytes.acquire());
        ((Buffer) this.byteBuffer).flip();
    }

    @Override
    public final void close() throws IOException {
        ByteBuffer buffer = this.byteBuffer;
        // A second close returns here, so the array is not released twice and the source is closed
        // only once.
        if (buffer == null) {
            return;
        }
        BufferPools.bytes.release(buffer.array());
        this.byteBuffer = null;
        this.source.close();
    }

    @Override
    public final int read(final char[] cbuf, final int off, final int len) throws IOException {
        Preconditions2.checkNotNull(this.byteBuffer);
        CharBuffer buffer = CharBuffer.wrap(cbuf, off, len);
        // Slicing makes position count only the chars written in this call, which the return value
        // relies on.
        if (buffer.position() != 0) {
            buffer = buffer.slice();
        }
        boolean flush = false;
        while (true) {
            final CoderResult result = decoder.decode(this.byteBuffer, buffer, flush);
            if (result.isUnderflow()) {
                if (!flush && buffer.hasRemaining()) {
                    // Once some chars are decoded, don't block waiting for more input
                    if (buffer.position() > 0) {
                        try {
                            // Example: 3 ASCII bytes read for a len of 10 decode to 3 chars; with
                            // nothing available the loop stops and returns 3.
                            if (source.available() <= 0) {
                                break;
                            }
                        }
                        catch (IOException ex) {
                            break;
                        }
                    }
                    // Moves the undecoded bytes of a split sequence to the front so the new read
                    // appends after them.
                    byteBuffer.compact();
                    int read;
                    fill: {
                        try {
                            final int n = byteBuffer.position();
                            final int n3 = byteBuffer.limit() - n;
                            read = source.read(byteBuffer.array(), byteBuffer.arrayOffset() + n, n3);
                            if (read < 0) {
                                break fill;
                            }
                            if (read == 0) {
                                throw new IOException("Underlying input stream returned zero bytes");
                            }
                            ((Buffer) byteBuffer).position(n + read);
                        }
                        finally {
                            ((Buffer) byteBuffer).flip();
                        }
                        // On success read becomes the number of bytes now buffered, at least one,
                        // so decoding goes on; break fill skips this and leaves read negative.
                        read = byteBuffer.remaining();
                    }
                    if (read >= 0) {
                        continue;
                    }
                    // End of stream: decode once more with endOfInput set
                    flush = true;
                    if (buffer.position() != 0 || byteBuffer.hasRemaining()) {
                        continue;
                    }
                }
            }
            else if (!result.isOverflow()) {
                result.throwException();
                continue;
            }
            break;
        }
        if (flush) {
            decoder.reset();
        }
        // A len of 0 writes nothing and returns 0, not -1, unless end of stream was reached.
        if (buffer.position() == 0) {
            int n = 0;
            if (flush) {
                n = -1;
            }
            return n;
        }
        return buffer.position();
    }
}
