/*
 * Decides whether the ad blocker should skip a page or request, from its URL or host name alone.
 * isExempt and isExemptUrl reduce a URL to its scheme and host, and only http and https URLs go on
 * to the host check. isExemptHost matches local host names by suffix, then bracketed IPv6 literals
 * by prefix, then dotted IPv4 addresses by their first two octets. Nothing is cached, so every
 * call parses again.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

import java.util.Locale;

/**
 * Pages and hosts the ad blocker leaves alone: anything that is not a web page (about:, file:,
 * content:, data: and the like) and hosts on this device or the local network, such as localhost,
 * ".local" and ".invalid" names, and loopback or private addresses.
 */
public final class AdBlockExemptions {
    private AdBlockExemptions() {
    }

    /** Whether blocking and element hiding are off for the page at url. */
    public static boolean isExempt(String url) {
        return isExemptUrl(url);
    }

    /** A missing URL is not exempt, so a request without a Referer is still filtered. */
    public static boolean isExemptUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A URL without a scheme, such as "example.com/page", is filtered like any web page.
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return true;
        }
        return isExemptHost(uri.getHost());
    }

    public static boolean isExemptHost(String host) {
        // An http URL with no host part yields a null or empty host and counts as exempt.
        if (host == null || host.length() == 0) {
            return true;
        }
        String name = host.toLowerCase(Locale.ROOT);
        // One trailing dot is dropped, so "localhost." matches like "localhost".
        if (name.endsWith(".")) {
            name = name.substring(0, name.length() - 1);
        }
        if (name.equals("localhost") || name.endsWith(".localhost") || name.endsWith(".local")
                || name.endsWith(".invalid") || name.endsWith(".internal")) {
            return true;
        }
        if (name.startsWith("[")) {
            // IPv6: loopback, unique local and link-local addresses
            return name.equals("[::1]") || name.startsWith("[fc") || name.startsWith("[fd") || name.startsWith("[fe80:");
        }
        String[] parts = name.split("\\.");
        if (parts.length != 4) {
            return false;
        }
        int[] octets = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                octets[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                // A part that is not a number, as in "a.b.c.d", means an ordinary host name.
                return false;
            }
        }
        return octets[0] == 127 || octets[0] == 10 || octets[0] == 192 && octets[1] == 168
                || octets[0] == 172 && octets[1] >= 16 && octets[1] <= 31 || octets[0] == 169 && octets[1] == 254;
    }
}
