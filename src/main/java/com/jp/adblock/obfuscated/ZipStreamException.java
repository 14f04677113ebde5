package com.jp.adblock.obfuscated;

import java.io.IOException;

/**
 * A zip archive that cannot be read, with a code for the kind of failure (6: an encryption
 * method that is not supported).
 */
public final class ZipStreamException extends IOException {
    public final int type;

    public ZipStreamException(String message, int type) {
        super(message);
        this.type = type;
    }
}
