/*
 * Caches an HttpUrl's scheme, host, port, decoded path segments and canonical text in fields, and
 * forwards other queries to the HttpUrl it wraps. builder/newBuilder, getPath/path and
 * topPrivateDomain/registrableDomain/getHost each return the same thing. Equality and hashing use
 * the canonical text alone.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

import okhttp3.HttpUrl;

/**
 * An http or https URL split into its parts, as OkHttp's HttpUrl parses it. The fields hold the
 * decoded scheme, host, port and path segments, and the whole canonical URL text.
 */
public final class ParsedUrl {
    public final String scheme;
    public final String host;
    public final int port;
    /**
     * Copied into a new ArrayList, so changing this list leaves the HttpUrl untouched.
     */
    public final ArrayList pathSegments;
    public final String url;
    private final HttpUrl httpUrl;

    public ParsedUrl(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
        this.scheme = httpUrl.scheme();
        this.host = httpUrl.host();
        // HttpUrl fills in the scheme's default port when none is given, e.g. 443 for https.
        this.port = httpUrl.port();
        this.pathSegments = new ArrayList(httpUrl.pathSegments());
        this.url = httpUrl.toString();
    }

    /** A builder holding this URL's parts, to change some of them and build another URL. */
    public UrlBuilder newBuilder() {
        return new UrlBuilder(httpUrl);
    }

    public UrlBuilder builder() {
        return newBuilder();
    }

    /** The encoded path, always starting with "/". */
    public String getPath() {
        return httpUrl.encodedPath();
    }

    public String path() {
        return httpUrl.encodedPath();
    }

    /** The decoded query, or null when the URL has none. */
    public String getQuery() {
        return httpUrl.query();
    }

    /** The link resolved against this URL, or null when the result is not a valid http(s) URL. */
    public ParsedUrl resolve(String link) {
        HttpUrl resolved = httpUrl.resolve(link);
        return resolved != null ? new ParsedUrl(resolved) : null;
    }

    /**
     * The domain one label below the public suffix ("example.co.uk" for "www.example.co.uk"), or
     * null for an IP address or a host that is itself a public suffix.
     */
    public String topPrivateDomain() {
        return httpUrl.topPrivateDomain();
    }

    public String registrableDomain() {
        return httpUrl.topPrivateDomain();
    }

    /** The site of this URL: its registrable domain, or null when it has none. */
    public String getHost() {
        return httpUrl.topPrivateDomain();
    }

    public boolean isSecure() {
        return httpUrl.isHttps();
    }

    /** The canonical URL text, with the scheme and host lower-cased and the default port left out. */
    public String normalize() {
        return url;
    }

    @Override
    public boolean equals(Object other) {
        // The text is canonical, so URLs that differ only in the case of their scheme or host
        // compare equal.
        return other instanceof ParsedUrl && ((ParsedUrl) other).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
