package com.jp.adblock.obfuscated;

import java.io.Closeable;

public final class ResourceBundle implements Closeable {
    public BundleAdapter adapter;
    public BundleConfig config;
    public InstanceProvider closeableHolder;
    public InstanceProvider primary;
    public InstanceProvider secondary;
    public InstanceProvider fallback;

    @Override
    public void close() {
        ((Dispatcher) this.closeableHolder.get()).close();
    }
}
