package com.jp.adblock.obfuscated;

/**
 * Small lookups over parsed URLs, picked by kind.
 * 0: the display key of a URL's site, its top private domain (null for an IP address or a
 * public suffix, in which case callers fall back to the host).
 */
public final class LocaleComparator {
    public final int kind;

    public LocaleComparator(byte kind) {
        this.kind = kind;
    }

    /** The value this kind derives from url. */
    public final Object lookup(ParsedUrl url) {
        return url.topPrivateDomain();
    }
}
