/*
 * Reads one HTTP/2 header block that continues across frames as a single stream. Each read copies
 * bytes from the current frame's remaining payload. Once that is used up, it skips the frame's
 * padding and then either stops, if the current flags end the block, or reads the next frame
 * header from source. The next frame must be a CONTINUATION frame on the same stream id. length,
 * flags, streamId and padding carry the current frame's state between calls.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import okio.Timeout;

/**
 * A reader for incoming frames. This class reads continuation frames.
 */
public final class Http2ContinuationSource implements StreamSource {

    public final BufferedStreamSource source;
    /**
     * Payload bytes left in the current frame; each read counts it down, and at zero the next
     * frame header is read.
     */
    public int length;
    public int flags;
    public int streamId;
    /**
     * Bytes skipped once the current frame's payload is used up, then reset to 0 so they are
     * skipped once.
     */
    public int padding;

    public Http2ContinuationSource(BufferedStreamSource source) {
        this.source = source;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            int type;
            while (true) {
                if (length != 0) {
                    // A read returns no more than the current frame holds: with byteCount 8192 and
                    // length 100, at most 100 bytes are read.
                    long read = source.read(sink, Math.min(byteCount, length));
                    if (read == -1) return -1;
                    length -= (int) read;
                    return read;
                }
                source.skip(padding);
                padding = 0;
                // End-of-headers flag.
                if ((flags & 4) != 0) return -1;

                int previousStreamId = streamId;

                // Per HTTP/2 framing the 9-byte frame header is a 3-byte length, a type byte, a
                // flags byte and a 4-byte stream id, read here in that order.
                int length = Util.readMedium(source);
                this.length = length;
                type = source.readByte() & 0xff;
                this.flags = source.readByte() & 0xff;

                Logger logger = Http2FrameReader.logger;
                if (logger.isLoggable(Level.FINE)) logger.fine(Http2FrameLog.frameLog(true, streamId, length, type, flags));
                // The top bit of the stream id is reserved, so it is masked off: 0x80000003
                // becomes 3.
                int streamId = (source.readInt() & 0x7fffffff);
                this.streamId = streamId;

                // 9 is the CONTINUATION frame type.
                if (type != 9) break;
                if (streamId != previousStreamId) {
                    Errors.fail("TYPE_CONTINUATION streamId changed");
                    return 0L;
                }
            }
            throw new IOException(type + " != TYPE_CONTINUATION");
        } catch (Throwable e) {
            // Any failure, including the IOException above, leaves read unchanged.
            throw rethrow(e);
        }
    }

    @Override
    public Timeout timeout() {
        // Timeouts come from the source wrapped inside source.
        return source.source.timeout();
    }

    /**
     * Closing does nothing, so the underlying source stays open for the frame reader.
     */
    @Override
    public void close() {
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
