package com.jp.adblock.obfuscated;

/**
 * A connectivity monitor: call is the listener told of changes, requestUrl provides the
 * ConnectivityManager, codec is its DefaultNetworkCallback, and canceled holds whether a network
 * is connected.
 */
public final class Exchange {
    public Object call;
    public boolean canceled;
    public Object codec;
    public Object requestUrl;

    public Exchange(String call, String requestUrl, String codec, boolean canceled) {
        // requestUrl must be non-null; getClass() throws NullPointerException on null.
        requestUrl.getClass();
        this.call = call;
        this.requestUrl = requestUrl;
        this.codec = codec;
        this.canceled = canceled;
    }

    public Exchange() {}
}
