/*
 * Maps an item to a key, with kind fixed at construction. apply checks kind on every call. Kind 2
 * expects a TabModel and returns its id. Every other kind expects a ParsedUrl and goes through
 * lookup, which returns its top private domain whatever the kind. Passing the wrong type fails
 * with ClassCastException.
 */
package com.jp.adblock.obfuscated;

/**
 * Small lookups over parsed URLs, picked by kind.
 * 0: the display key of a URL's site, its top private domain (null for an IP address or a
 * public suffix, in which case callers fall back to the host).
 * 2: the id of a tab, which titles the tab's own section in the tab list.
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

    /** The value this kind derives from item: a tab's id for kind 2, else a URL lookup. */
    public final Object apply(Object item) {
        if (kind == 2) {
            return ((TabModel) item).getId();
        }
        return lookup((ParsedUrl) item);
    }
}
