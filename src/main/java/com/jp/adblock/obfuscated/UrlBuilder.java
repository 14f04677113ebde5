/*
 * The URL is kept as separate encoded parts in public fields. copyFrom is the only way from an
 * HttpUrl into them, and build the only way back. The parts go to HttpUrl.Builder's encoded
 * setters, so they are not encoded twice.
 */
package com.jp.adblock.obfuscated;

import okhttp3.HttpUrl;

/**
 * Builds a ParsedUrl: parse fills the parts from a URL text, callers may change the path, query
 * and fragment, and build puts them back together. Parsing and building are done by OkHttp's
 * HttpUrl; an invalid URL throws IllegalArgumentException.
 */
public final class UrlBuilder {
    public String scheme;
    public String host;
    /**
     * -1 means no port was given. copyFrom always stores HttpUrl's port, which is the scheme's
     * default when the URL names none, for example 80 for http.
     */
    public int port = -1;
    public String username = "";
    public String password = "";
    /** The encoded path, starting with "/". */
    public String path = "/";
    /** The encoded query without "?", or null for none. */
    public String query;
    /** The encoded fragment without "#", or null for none. */
    public String fragment;

    public UrlBuilder(byte kind) {
    }

    UrlBuilder(HttpUrl url) {
        copyFrom(url);
    }

    /** Parses input, resolved against base when base is given, into this builder's parts. */
    public UrlBuilder parse(ParsedUrl base, String input) {
        HttpUrl url;
        if (base != null) {
            url = HttpUrl.get(base.url).resolve(input);
            // resolve gives null for an input it cannot use. That is turned into the same
            // IllegalArgumentException that HttpUrl.get throws.
            if (url == null) {
                throw new IllegalArgumentException("Invalid URL: " + input);
            }
        } else {
            url = HttpUrl.get(input);
        }
        copyFrom(url);
        return this;
    }

    public UrlBuilder setUrl(ParsedUrl base, String input) {
        return parse(base, input);
    }

    /**
     * Resolves input's characters from start to end as a path against the current path: an
     * absolute path replaces it, a relative one replaces its last segment.
     */
    public UrlBuilder resolvePath(int start, String input, int end) {
        String part = input.substring(start, end);
        // The scheme and host are filled only so that the HttpUrl can be built. Only the path of
        // the result is kept.
        HttpUrl current = new HttpUrl.Builder()
                .scheme(scheme != null ? scheme : "http")
                .host(host != null ? host : "localhost")
                .encodedPath(path)
                .build();
        HttpUrl resolved = current.resolve(part);
        // For example, path /a/b.html with part c.html gives /a/c.html, and part /x gives /x. A
        // part that cannot be resolved leaves path as it was, with no error.
        if (resolved != null) {
            path = resolved.encodedPath();
        }
        return this;
    }

    public ParsedUrl build() {
        // scheme and host are the only required parts. The byte constructor sets neither, so parse
        // must run before build.
        if (scheme == null) {
            throw new IllegalStateException("scheme == null");
        }
        if (host == null) {
            throw new IllegalStateException("host == null");
        }
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(scheme)
                .encodedUsername(username)
                .encodedPassword(password)
                .host(host)
                .encodedPath(path)
                .encodedQuery(query)
                .encodedFragment(fragment);
        // Left unset for -1, so HttpUrl uses the scheme's default port.
        if (port != -1) {
            builder.port(port);
        }
        return new ParsedUrl(builder.build());
    }

    /**
     * Overwrites every part, so parse discards whatever was set before.
     */
    private void copyFrom(HttpUrl url) {
        scheme = url.scheme();
        host = url.host();
        port = url.port();
        username = url.encodedUsername();
        password = url.encodedPassword();
        path = url.encodedPath();
        query = url.encodedQuery();
        fragment = url.encodedFragment();
    }
}
