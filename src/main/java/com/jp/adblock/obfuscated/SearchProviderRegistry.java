/*
 * parse compares the trimmed, lower-cased key with each provider's key and lower-cased display
 * name, and returns the first match in declaration order. forMode reads the key stored for the
 * tab's mode and falls back to GOOGLE when no key is stored.
 */
package com.jp.adblock.obfuscated;

import java.util.Locale;

/**
 * Holder picked by kind. Kind 0 is the registry of suggestion providers, whose static lookups turn
 * a stored provider key into a SearchProvider; the other kinds are plain markers that their owners
 * keep and compare by identity.
 */
public final class SearchProviderRegistry {
    /** The stored value meaning "no suggestions". */
    public static final String NONE = "-";

    public final byte kind;

    public SearchProviderRegistry(byte kind) {
        this.kind = kind;
    }

    /**
     * The provider stored under key (its key or display name, case ignored). A null key gives the
     * fallback, "-" or an unknown key gives null.
     */
    public static SearchProvider parse(String key, SearchProvider fallback) {
        if (key == null) {
            return fallback;
        }
        // Locale.ROOT keeps the lower-casing the same in every locale. Example: " Bing " becomes
        // "bing" and matches BING by key, while "-" matches nothing and gives null.
        String wanted = key.trim().toLowerCase(Locale.ROOT);
        for (SearchProvider provider : SearchProvider.values()) {
            if (provider.key.equals(wanted) || provider.displayName.toLowerCase(Locale.ROOT).equals(wanted)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Performs the same lookup as parse.
     */
    public static SearchProvider fromName(String key, SearchProvider fallback) {
        return parse(key, fallback);
    }

    /** The provider for the suggestions of a normal or a private tab. */
    public static SearchProvider forMode(boolean isPrivate) {
        return parse(com.jp.commons.preference.MyPrefMgr.suggestionsProviderFor(isPrivate), SearchProvider.GOOGLE);
    }
}
