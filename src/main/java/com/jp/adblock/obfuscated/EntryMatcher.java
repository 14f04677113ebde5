/*
 * match lowercases and splits the search text, then scores every entry with scoreIn against four
 * texts: title with weight 3, other title with 2, and key and aliases with 1 each. A word's score
 * is the best of the four. One word scoring 0 drops the entry; otherwise the word scores add up.
 * Results are IndexEntry pairs of list index and total.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Finds the menu items a search text names. Every word of the text must start a word of the
 * item's title, its title in the other resources, its key or its search keywords; a title match
 * counts more than a keyword match, and the best matches come first.
 */
public final class EntryMatcher {
    public final List<ResultEntry> entries;

    public EntryMatcher(List<ResultEntry> entries) {
        this.entries = entries;
    }

    /** The matching entries, best first; equal scores keep the list order. */
    public final List<IndexEntry> match(String text) {
        // An empty or all-space text becomes one empty word, which scoreIn scores 0, so nothing
        // matches.
        String[] words = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
        ArrayList<IndexEntry> matches = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            ResultEntry entry = entries.get(i);
            int total = 0;
            for (String word : words) {
                // Underscores and dots in the key count as word breaks. Example: for "dark mode"
                // against the title "Dark mode", "dark" starts the whole title and scores 3×2 = 6,
                // while "mode" only starts a part and scores 3, for a total of 9.
                int score = Math.max(Math.max(scoreIn(entry.title, word, 3), scoreIn(entry.otherTitle, word, 2)),
                        Math.max(scoreIn(entry.label.replace('_', ' ').replace('.', ' '), word, 1), scoreIn(entry.aliases, word, 1)));
                if (score == 0) {
                    total = 0;
                    break;
                }
                total += score;
            }
            if (total > 0) {
                matches.add(new IndexEntry(i, total));
            }
        }
        // A stable sort, so entries of equal score stay in list order.
        Collections.sort(matches, (a, b) -> Integer.compare(b.score, a.score));
        return matches;
    }

    /**
     * weight when a word of text starts with word, doubled when text itself does; 0 for no match
     * or a null text.
     */
    private static int scoreIn(String text, String word, int weight) {
        if (text == null || word.isEmpty()) {
            return 0;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.startsWith(word)) {
            return weight * 2;
        }
        for (String part : lower.split("[\\s\\-/]+")) {
            if (part.startsWith(word)) {
                return weight;
            }
        }
        return 0;
    }
}
