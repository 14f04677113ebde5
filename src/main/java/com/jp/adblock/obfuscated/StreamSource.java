/*
 * A closeable byte source that reads into an okio Buffer and exposes the Timeout governing its
 * reads.
 */
package com.jp.adblock.obfuscated;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

public interface StreamSource extends Closeable {
    Timeout timeout();

    long read(Buffer buffer, long j);
}
