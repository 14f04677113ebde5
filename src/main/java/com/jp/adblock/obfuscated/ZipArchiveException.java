package com.jp.adblock.obfuscated;

import java.io.IOException;

/**
 * A zip archive that cannot be written, for example because its headers came out empty.
 */
public final class ZipArchiveException extends IOException {

    public ZipArchiveException(String message) {
        super(message);
    }
}
