/*
 * Provides a shared AutoCloseable whose close method does nothing.
 */
package com.jp.adblock.obfuscated;

public final class NoOpCloseable implements AutoCloseable {

    public static final NoOpCloseable INSTANCE = new NoOpCloseable();

    @Override
    public final void close() {
    }
}
