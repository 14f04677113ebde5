/*
 * Plain-Java versions of common string operations that work on the String form of each
 * CharSequence through toString. The mask overloads only choose between a given argument and its
 * default before calling the plain form. split and one lastIndexOf accept a mask but never read
 * it. Searches return -1 when nothing is found, and no method keeps state.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers in the form the Kotlin standard library gives them: search with or without case,
 * blank checks, trimming, splitting, prefixes and substrings. Where a method takes a mask, a set
 * bit means the argument at that position is left to its default (bit 2 the start index, bit 4
 * ignoreCase).
 */
public final class StringSearch {

    private StringSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return indexOf(text, other.toString(), 0, ignoreCase) >= 0;
    }

    public static boolean contains(CharSequence text, char c) {
        return text.toString().indexOf(c) >= 0;
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    /** Index of other in text from the given index, or -1. */
    public static int indexOf(CharSequence text, String other, int from, boolean ignoreCase) {
        String s = text.toString();
        // A negative start is raised to 0, so a from of -5 searches from the beginning.
        int start = Math.max(from, 0);
        if (!ignoreCase) {
            return s.indexOf(other, start);
        }
        // This is the last position where other still fits. When other is longer than the text it
        // is negative, the loop is skipped, and the result is -1. With "Hello" and "LL", last is 3
        // and the match is found at 2.
        int last = s.length() - other.length();
        for (int i = start; i <= last; i++) {
            if (s.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(CharSequence text, String other, int from, boolean ignoreCase, int mask) {
        // Bit 2 replaces from with 0, and bit 4 forces a case-sensitive search. Mask 6 with from 3
        // and ignoreCase true therefore searches from 0 and matches case.
        return indexOf(text, other, (mask & 2) != 0 ? 0 : from, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence text, char c, int from, int mask) {
        // Bit 2 searches from 0; otherwise a negative from is raised to 0.
        return text.toString().indexOf(c, (mask & 2) != 0 ? 0 : Math.max(from, 0));
    }

    /** Last index of c at or before from; with bit 2 of mask, searched from the end. */
    public static int lastIndexOf(CharSequence text, char c, int from, int mask) {
        String s = text.toString();
        // Bit 2 starts at the last index. For an empty text that index is -1, so the result is -1.
        return s.lastIndexOf(c, (mask & 2) != 0 ? s.length() - 1 : from);
    }

    /** Last index of other in text, searched from the end, with case. */
    public static int lastIndexOf(int mask, CharSequence text, String other) {
        return text.toString().lastIndexOf(other);
    }

    public static boolean isBlank(CharSequence text) {
        // An empty text has no character to fail the check, so it counts as blank.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    public static boolean startsWith(CharSequence text, char c) {
        return text.length() > 0 && text.charAt(0) == c;
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        // For all-whitespace text, this loop carries start past end, the next loop does not run,
        // and subSequence(start, start) is empty. For "  ab " the loops keep indexes 2..3, giving
        // "ab".
        while (start <= end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    /** The text without the given characters at its end. */
    public static String trimEndChars(String text, char... chars) {
        int end = text.length();
        outer:
        while (end > 0) {
            char c = text.charAt(end - 1);
            for (char strip : chars) {
                if (c == strip) {
                    end--;
                    continue outer;
                }
            }
            break;
        }
        return text.substring(0, end);
    }

    /** Splits at each of the delimiters; empty parts are kept. */
    public static List split(CharSequence text, char[] delimiters, int mask) {
        List<String> parts = new ArrayList<>();
        String s = text.toString();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            for (char delimiter : delimiters) {
                if (c == delimiter) {
                    parts.add(s.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(s.substring(start));
        return parts;
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static String removeSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    /** The part before the first c, or the whole text when there is none. */
    public static String substringBefore(String text, char c) {
        int index = text.indexOf(c);
        return index < 0 ? text : text.substring(0, index);
    }

    /** The part before the first delimiter, or the whole text when there is none. */
    public static String substringBefore$default(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(0, index);
    }

    /** The part after the last c, or missing when there is none. */
    public static String substringAfterLast(String text, char c, String missing) {
        int index = text.lastIndexOf(c);
        // index + 1 skips the delimiter itself: "a.b.c" with '.' gives "c".
        return index < 0 ? missing : text.substring(index + 1);
    }

    public static String concatParts(String first, String middle, String last) {
        return first + middle + last;
    }

    /** The first n characters, or the whole text when shorter. */
    public static String take(int n, String text) {
        if (n < 0) {
            // A negative count is rejected here with a clear message, before substring would throw
            // its own index error.
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.length() <= n ? text : text.substring(0, n);
    }

    /** The text cut to at most max characters; null stays null. */
    public static String truncate(int max, String text) {
        // A null text skips take entirely, so only a negative max with a non-null text throws.
        return text == null ? null : take(max, text);
    }
}
