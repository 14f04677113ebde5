/*
 * Holds the patterns that decide which hosts may use the translation proxy, and builds the
 * fallback translate page URL for any page.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

import kotlin.text.Regex;

/**
 * Where pages are sent for translation. A public host name may be translated through its
 * translate.goog proxy host; other pages go through the translate page with the URL as a
 * parameter.
 */
public final class TranslateUrls {
    /** Lower-case host names of letters, digits and hyphens with at least one dot. */
    public static final Regex allowedHostPattern = new Regex("[a-z0-9-]+(\\.[a-z0-9-]+)+");

    /** Hosts the proxy cannot reach: IPv4 literals, and local, internal and onion names. */
    public static final Regex excludedHostPattern =
            new Regex("[0-9]{1,3}(\\.[0-9]{1,3}){3}|(.*\\.)?(localhost|local|internal|onion)");

    private TranslateUrls() {
    }

    /** The translate page showing url in language, the source language detected. */
    public static String buildTranslateUrl(String url, String language) {
        // Both values are percent-encoded, so an & or # inside the page URL stays part of the u
        // parameter: a&b is sent as a%26b.
        return "https://translate.google.com/translate?sl=auto&tl=" + Uri.encode(language) + "&u=" + Uri.encode(url);
    }
}
