/*
 * Wraps the application context and carries shared collaborators for its users: a pool, two
 * loggers, an interceptor list, a config map, a resolver and a listener. The registry component is
 * built lazily: the Exchange goes into a ConnectivityManagerProvider, and getComponent casts
 * whatever that provider yields to GlideRegistryBuilder.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

public final class BrowserContextWrapper extends ContextWrapper {
    public final byte mode;
    public final ArrayPool controller;
    public final ConnectivityManagerProvider lazyProvider;
    public final AppLogger memoryCache;
    public final AppLogger diskCache;
    public final List interceptors;
    public final MapBase config;
    public final ResourceResolver resolver;
    public final TaggedHolder listener;
    public RequestSettings pendingTask;

    /**
     * A single DefaultOptions instance shared by every wrapper.
     */
    public static final DefaultOptions sentinel = new DefaultOptions();

    public BrowserContextWrapper(Context context, ArrayPool arrayPool, Exchange exchange, AppLogger adFilterLoader, AppLogger adFilterLoader2, MapBase mapBase, List list, ResourceResolver resourceResolver, TaggedHolder taggedHolder) {
        // Passing getApplicationContext() means the wrapper never keeps a shorter-lived context
        // such as the activity it was created from.
        super(context.getApplicationContext());
        this.controller = arrayPool;
        this.memoryCache = adFilterLoader;
        this.diskCache = adFilterLoader2;
        this.interceptors = list;
        this.config = mapBase;
        this.resolver = resourceResolver;
        this.listener = taggedHolder;
        // This constructor always sets mode to 4; no argument affects it.
        this.mode = (byte) 4;
        this.lazyProvider = new ConnectivityManagerProvider(exchange);
    }

    public final GlideRegistryBuilder getComponent() {
        return (GlideRegistryBuilder) this.lazyProvider.get();
    }
}
