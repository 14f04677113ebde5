/*
 * Source of short and int values, byte blocks and skips; read takes the length before the buffer,
 * and every method may throw IOException.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public interface DataReader {

    short readShort() throws IOException;

    int readInt() throws IOException;

    int read(int length, byte[] buffer) throws IOException;

    long skip(long count) throws IOException;
}
