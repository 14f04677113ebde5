/*
 * Each constant carries a stored key and a shown name. provider resolves a SuggestionProvider from
 * the key on every call, and fetch passes the query and language to it unchanged.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.suggestions.SuggestionProvider;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The web search suggestion services the settings offer, in the settings' order. The key is what
 * the preferences store; the suggestions come from the matching SuggestionProvider.
 */
public enum SearchProvider {
    GOOGLE("google", "Google"),
    BING("bing", "Bing"),
    DUCKDUCKGO("duckduckgo", "DuckDuckGo"),
    YAHOO("yahoo", "Yahoo"),
    BAIDU("baidu", "Baidu"),
    EKORU("ekoru", "Ekoru");

    /**
     * Declaration order matters, because the settings spinner maps position n to values()[n - 1].
     */
    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /** Parses stored keys back to providers. */
    public static final SearchProviderRegistry registry = new SearchProviderRegistry((byte) 0);

    public final String key;
    public final String displayName;

    SearchProvider(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    /** The service that builds this provider's request and parses its answer. */
    public final SuggestionProvider provider() {
        return SuggestionProvider.forKey(key);
    }

    /** Queries the service; blocks, so it is called off the main thread. */
    public final List<String> fetch(String query, String language) {
        return provider().fetchResults(query, language);
    }
}
