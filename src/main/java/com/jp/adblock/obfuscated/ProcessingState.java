/*
 * Cuts a query into words held as one unmodifiable list under four names, and the shared scheme
 * pattern under four names. evaluate gives each suggestion a score: 0 rejects it, higher puts it
 * nearer the top; score is the same call with a url as the detail.
 */
package com.jp.adblock.obfuscated;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A search query cut into lower-case words, which history, bookmark and download suggestions
 * are matched against. The word list is read under several names; it never changes.
 */
public final class ProcessingState {
    /** A url's scheme with its "://", stripped before a query or url is compared. */
    public static final RegexPattern PATTERN = new RegexPattern("^[a-z][a-z0-9+.-]*://");
    public static final RegexPattern QUERY_PATTERN = PATTERN;
    public static final RegexPattern pattern = PATTERN;
    public static final RegexPattern urlPattern = PATTERN;

    public final List words;
    public final List terms;
    public final List items;
    public final List pendingItems;

    public ProcessingState(List words) {
        // Read-only view: the caller's list must not change later, or the words change with it.
        List fixed = Collections.unmodifiableList(words);
        this.words = fixed;
        this.terms = fixed;
        this.items = fixed;
        this.pendingItems = fixed;
    }

    /**
     * 0 unless every word is in the title or the detail (ignoring case); otherwise 1 plus one
     * for each word that starts a word of the title, so closer title matches rank higher.
     */
    public final int evaluate(String title, String detail) {
        // Only title and detail are lower-cased, so the words must already be lower-case to match.
        String lowerTitle = title == null ? "" : title.toLowerCase(Locale.ROOT);
        String lowerDetail = detail == null ? "" : detail.toLowerCase(Locale.ROOT);
        // Starts at 1 so a match with no word-start hits still beats 0; an empty word list gives
        // 1.
        int score = 1;
        for (Object item : words) {
            String word = (String) item;
            boolean inTitle = lowerTitle.contains(word);
            if (!inTitle && !lowerDetail.contains(word)) {
                return 0;
            }
            // Example: words foo and bar, title "Foo Bar-baz": foo at index 0 and bar after a
            // space each add one, giving 3.
            if (inTitle && startsWord(lowerTitle, word)) {
                score++;
            }
        }
        return score;
    }

    /** Whether word stands in text at its start or after a character that is no letter or digit. */
    private static boolean startsWord(String text, String word) {
        // Every occurrence is tried: in "subar bar" the hit at 2 follows u, the one at 6 follows a
        // space, so it is true.
        for (int index = text.indexOf(word); index >= 0; index = text.indexOf(word, index + 1)) {
            if (index == 0 || !Character.isLetterOrDigit(text.charAt(index - 1))) {
                return true;
            }
        }
        return false;
    }

    public final int score(String title, String url) {
        return evaluate(title, url);
    }
}
