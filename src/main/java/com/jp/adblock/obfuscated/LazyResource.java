/*
 * Ties a store, a name and gesture settings to a SqlStatementParser handle. A BookmarkObserver
 * builds the handle the first time lazyHandle is read, and close() closes the handle.
 */
package com.jp.adblock.obfuscated;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyResource implements AutoCloseable {
    public final String name;
    public final GestureSettings options;
    public final Lazy lazyHandle;
    public final ProxyHolder store;

    public LazyResource(ProxyHolder proxyHolder, String name, GestureSettings gestureSettings) {
        this.store = proxyHolder;
        this.name = name;
        this.options = gestureSettings;
        this.lazyHandle = LazyKt.lazy(new BookmarkObserver(this, (byte) 20));
    }

    @Override
    public final void close() throws Exception {
        // Only close the handle if it was ever created
        if (this.lazyHandle.isInitialized()) {
            ((SqlStatementParser) this.lazyHandle.getValue()).close();
        }
    }
}
