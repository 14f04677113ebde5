/*
 * Names the proxy's site scope and maps it to and from its stored text.
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Which sites go through the custom proxy: all sites, all but the listed sites, or only the
 * listed sites. key is the value stored in the proxy settings JSON. The declaration order is
 * relied on by ExclusionProxySelector and the scope labels.
 */
public enum ProxyBypassMode {
    ALL_SITES("all"),
    EXCEPT_LISTED("except"),
    ONLY_LISTED("only");

    /**
     * Built from values(), so it lists the modes in declaration order.
     */
    public static final EnumEntries<ProxyBypassMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String key;

    ProxyBypassMode(String key) {
        this.key = key;
    }

    /** The mode stored under key; ALL_SITES for an unknown or missing key. */
    public static ProxyBypassMode fromKey(String key) {
        // The match ignores case, so "Only" or "ONLY" gives ONLY_LISTED; a null key matches
        // nothing, since equalsIgnoreCase is false for null.
        for (ProxyBypassMode mode : values()) {
            if (mode.key.equalsIgnoreCase(key)) {
                return mode;
            }
        }
        return ALL_SITES;
    }
}
