package com.jp.adblock.obfuscated;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Collects the settings of an HTTP client in plain fields, the way the callers set them, and
 * builds an OkHttpClient from them. Timeouts are in seconds; 0 means none.
 */
public final class ClientBuilder {
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public boolean retryOnConnectionFailure = true;
    public Proxy proxy;
    /**
     * The failed routes learned so far. Set to null when the proxy changes, so nothing learned
     * through the old proxy carries over; every client built here starts with its own.
     */
    public Object routeDatabase;
    public Authenticator proxyAuthenticator;
    public long connectTimeout = 10L;
    public long readTimeout = 10L;
    public long writeTimeout = 10L;
    public long callTimeout;

    /** Its caller (the filter updater) hands in the proxy's login, so it answers a proxy's 407. */
    public final ClientBuilder authenticator(Authenticator authenticator) {
        this.proxyAuthenticator = authenticator;
        return this;
    }

    public final ClientBuilder proxyAuthenticator(Authenticator proxyAuthenticator) {
        this.proxyAuthenticator = proxyAuthenticator;
        return this;
    }

    public final ClientBuilder connectTimeout(long seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    public final ClientBuilder readTimeout(long seconds) {
        this.readTimeout = seconds;
        return this;
    }

    public final ClientBuilder writeTimeout(long seconds) {
        this.writeTimeout = seconds;
        return this;
    }

    /** Bounds the whole call, from connecting to reading the last byte of the body. */
    public final ClientBuilder timeout(long seconds) {
        this.callTimeout = seconds;
        return this;
    }

    public final OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .callTimeout(callTimeout, TimeUnit.SECONDS)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .proxy(proxy);
        if (proxyAuthenticator != null) {
            builder.proxyAuthenticator(proxyAuthenticator);
        }
        builder.interceptors().addAll(interceptors);
        builder.networkInterceptors().addAll(networkInterceptors);
        return builder.build();
    }
}
