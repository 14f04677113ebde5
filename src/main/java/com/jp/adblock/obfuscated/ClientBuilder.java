/*
 * Keeps HTTP client settings in public fields, which callers set directly or through the chaining
 * setters, and turns them into an OkHttpClient in build. Set the fields first and call build last.
 * Each build reads the fields as they are at that moment, so a later change affects only clients
 * built afterwards. COOKIE_STORE stands apart from the fields: it is a shared interceptor that
 * turns a marker header into a Cookie header before a request goes out.
 */
package com.jp.adblock.obfuscated;

import android.webkit.CookieManager;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Collects the settings of an HTTP client in plain fields, the way the callers set them, and
 * builds an OkHttpClient from them. Timeouts are in seconds; 0 means none.
 */
public final class ClientBuilder {
    /**
     * Takes the tab's cookie store ("private" or "default" in X-Scroll-Cookie-Store, as downloads
     * and page media name it) off each request that goes out, sending that store's cookies for
     * the address when the request has none.
     */
    public static final Interceptor COOKIE_STORE = chain -> {
        Request request = chain.request();
        String store = request.header("X-Scroll-Cookie-Store");
        // A request without the marker passes on unchanged, so this interceptor does nothing on
        // requests that don't ask for a store.
        if (store == null) {
            return chain.proceed(request);
        }
        // Any value other than "private", including an unknown one, selects the app-wide default
        // cookie store.
        CookieManager cookies = "private".equals(store) ? AnalyticsLogger.getPrivateCookieManager() : CookieManager.getInstance();
        // A Cookie header the caller already set wins, and the store is read only when there is
        // none. A null manager, or a store with no cookie for this URL, leaves cookie null.
        String cookie = request.header("Cookie") == null && cookies != null ? cookies.getCookie(request.url().toString()) : null;
        // The marker is removed on both branches below, so it never reaches the server.
        Request.Builder builder = request.newBuilder().removeHeader("X-Scroll-Cookie-Store");
        return chain.proceed(cookie == null ? builder.build() : builder.header("Cookie", cookie).build());
    };

    /**
     * Both lists are copied into OkHttp's builder in list order on each build; network
     * interceptors run after the connection is chosen.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public boolean retryOnConnectionFailure = true;
    /**
     * Null lets OkHttp pick a proxy through its ProxySelector.
     */
    public Proxy proxy;
    /**
     * The failed routes learned so far. Set to null when the proxy changes, so nothing learned
     * through the old proxy carries over; every client built here starts with its own.
     */
    public Object routeDatabase;
    public Authenticator proxyAuthenticator;
    /**
     * All timeouts are in seconds and are converted in build. For example, a connect that stalls
     * for 10 s fails the call. callTimeout starts at 0, so the whole call has no bound until
     * timeout is called.
     */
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
        // Set only when given, so null leaves OkHttp's default proxy authenticator in place.
        if (proxyAuthenticator != null) {
            builder.proxyAuthenticator(proxyAuthenticator);
        }
        // interceptors() and networkInterceptors() return the builder's live lists, so addAll
        // appends to them directly.
        builder.interceptors().addAll(interceptors);
        builder.networkInterceptors().addAll(networkInterceptors);
        return builder.build();
    }
}
