/*
 * Pairs a proxy URL with a scheme filter for a WebView proxy override.
 */
package com.jp.adblock.obfuscated;

/**
 * One rule of a WebView proxy override: the proxy URL ("http://host:port", "socks5://...") and the
 * URL schemes it serves, here always "*" for every scheme.
 */
public final class ProxyRule {
    public final String schemeFilter;
    public final String url;

    public ProxyRule(String url) {
        this.schemeFilter = "*";
        this.url = url;
    }

    @Override
    public String toString() {
        return schemeFilter + " -> " + url;
    }
}
