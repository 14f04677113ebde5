/*
 * Makes each OkHttp request it intercepts wait on CustomProxyManager's login latch before the
 * request goes on.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Holds back HTTP requests while the custom proxy's saved password is still being read at
 * startup, so no request reaches the proxy without its credentials. The wait ends when the
 * password is read (the latch is released) or when the startup timeout clears waitingForLogin.
 * The shared guard goes into the app's clients as an interceptor; the filter updater adds one
 * of its own (kind 4) among its network interceptors.
 */
public final class ProxyLoginGuardHolder implements Interceptor {
    /**
     * loginGuard and instance are one object, so the shared clients and the startup hand-off use
     * the same guard.
     */
    public static final ProxyLoginGuardHolder instance = new ProxyLoginGuardHolder((byte) 0);
    /** The guard handed to the filter updater at startup: the shared one. */
    public static final ProxyLoginGuardHolder loginGuard = instance;

    public final byte kind;

    public ProxyLoginGuardHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final CountDownLatch latch = CustomProxyManager.loginLatch;
        // A null latch means there is nothing to wait for, and the request goes on at once. Each
        // pass of the loop below waits at most 100 ms, so once the flag clears a request goes on
        // within about that long.
        if (latch != null) {
            try {
                // The timeout task clears the flag without releasing the latch, so the flag is
                // checked again between short waits.
                while (CustomProxyManager.waitingForLogin && !latch.await(100L, TimeUnit.MILLISECONDS)) {
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait is reported as an
                // InterruptedIOException, since intercept may throw only IOException.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("interrupted while waiting for the proxy password");
            }
        }
        return chain.proceed(chain.request());
    }
}
