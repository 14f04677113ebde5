package com.jp.adblock.obfuscated;

import java.io.InputStream;

public final class SeekableDataInputStream extends ByteOrderedDataInput {

    /**
     * Creates a {@link ByteOrderedDataInput} over the given bytes and marks its start.
     *
     * @param bytes - The bytes to read from
     */
    public SeekableDataInputStream(byte[] bytes) {
        super(bytes);

        // The mark limit is Integer.MAX_VALUE so reset() can return to the start from any
        // distance.
        stream.mark(Integer.MAX_VALUE);
    }

    /**
     * Creates a {@link ByteOrderedDataInput} that wraps the provided {@link InputStream} and marks its start.
     *
     * @param inputStream - The input stream to wrap; it must support mark/reset
     */
    public SeekableDataInputStream(InputStream inputStream) {
        super(inputStream);

        if (!inputStream.markSupported()) {
            Failures.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        stream.mark(Integer.MAX_VALUE);
    }

    /**
     * Seeks to the given absolute offset, going back to the start of the stream first when seeking backwards.
     *
     * @param offset - offset to seek current stream in
     */
    public final void seekTo(long offset) {
        try {
            // Going backwards rewinds to the start and skips the full offset. From position 100 to
            // 40, it resets and skips 40.
            if (position > offset) {
                position = 0;

                stream.reset();
            } else {
                // Going forwards skips only the gap. From position 40 to 100, it skips 60.
                offset -= position;
            }
            // The offset must fit in an int.
            skipExactly((int) offset);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred unchecked, so checked exceptions pass through undeclared.
        throw (T) thrown;
    }
}
