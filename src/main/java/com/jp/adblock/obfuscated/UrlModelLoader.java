/*
 * Model loader that accepts every ModelUrl, reuses an equal cached instance from an LRU cache, and
 * wraps it in an HttpFetcher configured with a timeout option.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayDeque;

public final class UrlModelLoader implements ModelLoader {
    public static final Option TIMEOUT_OPTION = Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final TaggedHolder modelCache;
    public final boolean cacheEnabled;

    public UrlModelLoader(TaggedHolder taggedHolder, boolean cacheEnabled) {
        modelCache = taggedHolder;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public final boolean handles(Object urlModel) {
        ModelUrl url = (ModelUrl) urlModel;
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object urlModel, int width, int height, Options options) {
        ModelUrl url = (ModelUrl) urlModel;
        LruModelCache lruCache = (LruModelCache) modelCache.delegate;
        CacheKey asKey = CacheKey.of(url);
        // The lookup key comes from a shared pool and goes back to it right after get, so a miss
        // stores a freshly built key instead of the pooled one.
        Object temp = lruCache.get(asKey);
        ArrayDeque arrayDeque = CacheKey.keyPool;
        synchronized (arrayDeque) {
            arrayDeque.offer(asKey);
        }
        ModelUrl take = (ModelUrl) temp;
        if (take == null) {
            lruCache.put(CacheKey.of(url), url);
            take = url;
        }
        int t2 = (Integer) options.get(TIMEOUT_OPTION);
        return new LoadData(take, new HttpFetcher(take, t2, cacheEnabled));
    }
}
