/*
 * Serves as the one-time factory behind a LazyValue; the switch on kind picks what is built, and
 * nothing is cached here.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;

/**
 * Builds a value on first use for a LazyValue, picked by kind. Kind 1 builds the HTTP client that
 * downloads the cookie-popup rules; kind 5 builds the dispatcher that runs the feed cache's work
 * one task at a time.
 */
public final class LazyInitializer implements Function0 {
    public final byte kind;

    public LazyInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                // Waits up to 30 s to connect and 60 s between reads before a rules download
                // fails.
                return new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
            case 5:
                // Limiting IO to a parallelism of 1 makes the feed cache's tasks run one after
                // another, while still using the IO thread pool.
                return Dispatchers.getIO().limitedParallelism(1, null);
            default:
                // Any other kind throws on the first getValue, and because LazyValue keeps its
                // initializer after a failure, every later call throws again.
                throw new IllegalArgumentException("Unknown lazy value kind " + kind);
        }
    }
}
