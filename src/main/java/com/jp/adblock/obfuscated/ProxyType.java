/*
 * Lists the proxy server kinds, each with its stored key, rule scheme and default port.
 */
package com.jp.adblock.obfuscated;

/**
 * Kind of custom proxy server. key is the value stored in the proxy settings JSON, scheme the
 * one used in WebView's proxy rules, and defaultPort the port used when none is typed.
 */
public enum ProxyType {
    HTTP("http", "http", 8080),
    SOCKS5("socks5", "socks5", 1080);

    public final String key;
    public final String scheme;
    public final int defaultPort;

    ProxyType(String key, String scheme, int defaultPort) {
        this.key = key;
        this.scheme = scheme;
        this.defaultPort = defaultPort;
    }

    /** The type stored under key; HTTP for an unknown or missing key. */
    public static ProxyType fromKey(String key) {
        // Case is ignored, so "SOCKS5" gives SOCKS5; a null key matches nothing and falls back to
        // HTTP.
        for (ProxyType type : values()) {
            if (type.key.equalsIgnoreCase(key)) {
                return type;
            }
        }
        return HTTP;
    }
}
