/*
 * An InputStream with no data: every read() returns -1, end of stream.
 */
package com.jp.adblock.obfuscated;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    public EmptyInputStream() {
    }

    @Override
    public final int read() {
        return -1;
    }
}
