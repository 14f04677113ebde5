/*
 * An IOException subtype that only passes a message, or a message and cause, to its parent.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public class DecodeException extends IOException {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
