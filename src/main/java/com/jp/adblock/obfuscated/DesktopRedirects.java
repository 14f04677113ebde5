package com.jp.adblock.obfuscated;

import android.net.Uri;

/**
 * Where a page should go when the user asks for the desktop site: the page the site sent the
 * browser away from (a redirect to its mobile host), else the same address on the host without
 * its mobile prefix ("m." or "mobile."). Null when the page has no mobile form.
 */
public final class DesktopRedirects {
    private static final String[] MOBILE_PREFIXES = {"m.", "mobile."};

    private DesktopRedirects() {
    }

    public static String redirectUrl(String pageUrl, String originalUrl) {
        if (pageUrl == null) {
            return null;
        }
        Uri page = Uri.parse(pageUrl);
        String host = page.getHost();
        if (host == null) {
            return null;
        }
        String desktopHost = desktopHost(host);
        if (desktopHost == null) {
            return null;
        }
        // The site redirected a desktop address to its mobile host: go back to that address.
        if (originalUrl != null && !originalUrl.equals(pageUrl)) {
            String originalHost = Uri.parse(originalUrl).getHost();
            if (originalHost != null && stripWww(originalHost).equalsIgnoreCase(stripWww(desktopHost))) {
                return originalUrl;
            }
        }
        // Only the first match of the host in the authority is replaced, quoted so its dots are
        // literal; a port survives, so m.example.com:8080 becomes example.com:8080, and the path,
        // query and fragment stay.
        return page.buildUpon().encodedAuthority(page.getEncodedAuthority().replaceFirst(
                java.util.regex.Pattern.quote(host), desktopHost)).build().toString();
    }

    /** host without its mobile prefix, or null when it has none. */
    private static String desktopHost(String host) {
        for (String prefix : MOBILE_PREFIXES) {
            // The prefix must be followed by at least one more dot, so "m.example.com" gives
            // "example.com" while "m.com" and a bare "mobile." give null; the prefix match ignores
            // case.
            if (host.regionMatches(true, 0, prefix, 0, prefix.length()) && host.length() > prefix.length()
                    && host.indexOf('.', prefix.length()) > 0) {
                return host.substring(prefix.length());
            }
        }
        return null;
    }

    private static String stripWww(String host) {
        return host.regionMatches(true, 0, "www.", 0, 4) ? host.substring(4) : host;
    }
}
