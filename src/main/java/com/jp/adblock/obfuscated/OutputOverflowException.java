/*
 * IOException subtype whose constructors build messages for a few failure shapes: plain text, a
 * flat output array running out of space, and text with a status code appended.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class OutputOverflowException extends IOException {
    public OutputOverflowException(String message) {
        super(message);
    }

    public OutputOverflowException(long position, long limit, int length, IndexOutOfBoundsException cause) {
        // Example: position 10, limit 8 and length 4 end the message with Pos: 10, limit: 8, len:
        // 4.
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat("Pos: " + position + ", limit: " + limit + ", len: " + length), cause);
    }

    public OutputOverflowException(String message, int statusCode, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }

    public OutputOverflowException() {
    }

    public OutputOverflowException(String message, Throwable cause) {
        super(message, cause);
    }
}
