/*
 * Memoizes web suggestion answers keyed by provider key, language and query. It uses a
 * LinkedHashMap in access order, so get also counts as a use, and the least recently used entry is
 * dropped once more than 64 are held. fetch calls the provider outside the lock and stores only
 * non-empty answers, so an empty answer is fetched again next time.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The web suggestions fetched lately, by provider, language and query, so typing back to an
 * earlier text shows its suggestions at once. Keeps the 64 most recently used answers.
 */
public final class SuggestionCache {
    private static final int MAX_ENTRIES = 64;

    private final LinkedHashMap<String, List<String>> entries = new LinkedHashMap<String, List<String>>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<String>> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private static String keyOf(SearchProvider provider, String query, String language) {
        // The parts are joined with newlines, so provider key, language and query cannot run into
        // one another unless one of them holds a newline.
        return provider.key + '\n' + language + '\n' + query;
    }

    /** The cached suggestions, or null when this query was not fetched lately. */
    public synchronized List<String> get(SearchProvider provider, String query, String language) {
        return entries.get(keyOf(provider, query, language));
    }

    /** Fetches the suggestions from the provider (blocking) and keeps a non-empty answer. */
    public List<String> fetch(SearchProvider provider, String query, String language) {
        List<String> results = provider.fetch(query, language);
        if (!results.isEmpty()) {
            synchronized (this) {
                entries.put(keyOf(provider, query, language), results);
            }
        }
        return results;
    }
}
