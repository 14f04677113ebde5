package com.jp.adblock.obfuscated;

import java.io.Closeable;

/**
 * A Closeable that holds the providers and factories of one object graph. Closing it takes a
 * Dispatcher from closeableHolder when that is set, or from storageProvider otherwise, and closes
 * that Dispatcher.
 */
public final class ResourceBundle implements Closeable {
    public BundleAdapter adapter;
    public BundleConfig config;
    /**
     * Checked first by close; when it is null, storageProvider must be set, or close throws
     * NullPointerException.
     */
    public InstanceProvider closeableHolder;
    public InstanceProvider primary;
    public InstanceProvider secondary;
    public InstanceProvider fallback;
    public ObjectProvider coreProvider;
    public ContextHolder contextHolder;
    public ObjectProvider contextProvider;
    public ContextValueFactory derivedFactory;
    public ObjectProvider storageProvider;
    public ObjectProvider graphProvider;

    @Override
    public void close() {
        // A graph built by ServiceProvider keeps its store in storageProvider.
        ((Dispatcher) (this.closeableHolder != null ? this.closeableHolder.get() : this.storageProvider.get())).close();
    }
}
