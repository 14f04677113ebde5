/*
 * Declares a closeable, flushable byte sink that takes byteCount bytes from an okio Buffer and
 * exposes a Timeout.
 */
package com.jp.adblock.obfuscated;

import java.io.Closeable;
import java.io.Flushable;
import okio.Timeout;

public interface ByteSink extends Closeable, Flushable {
    Timeout timeout();

    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    void write(okio.Buffer source, long byteCount);
}
