/*
 * Base for AutoCloseable holders: close delegates to releaseResources, an empty hook subclasses
 * override, and each instance gets a dispatcher plus its own DefaultSupplierFactory.
 */
package com.jp.adblock.obfuscated;

public abstract class CloseableResource implements AutoCloseable {
    public Object value;
    public final ResourceDispatcher dispatcher;
    public final DefaultSupplierFactory buffer;

    public CloseableResource(ResourceDispatcher dispatcher, long extra) {
        this.dispatcher = dispatcher;
        this.buffer = new DefaultSupplierFactory((byte) 26);
    }

    public void releaseResources() {
    }

    @Override
    public final void close() {
        this.releaseResources();
    }
}
