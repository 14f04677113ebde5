/*
 * Static wrappers that mostly forward to kotlin.text.StringsKt, plus generated-hashCode steps and
 * a hand-written regionMatches. Many methods are aliases with identical bodies, so changing one
 * leaves its twins as they were. In the mask overloads, the mask only swaps an argument for its
 * default before delegating, and several methods take a mask they never read. Nothing is stored,
 * so calls may come in any order.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.List;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * String helpers shared across the app: searches, splits, trims, prefix and suffix handling,
 * substrings around a delimiter, concatenation and the hash steps of generated hashCode methods.
 * Where a call ends in a mask, each set bit marks an argument left at its default: bit 2 the
 * start index (the start of the text, or its end when searching backwards) and bit 4 the
 * ignore-case flag (off).
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Throws when a split limit is negative. */
    public static void checkLimit(int limit) {
        // Zero is allowed; StringsKt.split treats a limit of 0 as no limit.
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    /** One step of a generated hashCode: adds an int field to the running hash, then multiplies. */
    public static int combine(int value, int hash, int multiplier) {
        // Adding before multiplying folds the fields in order: value 5 into hash 0 with multiplier
        // 31 gives 155. Overflow wraps silently, as int arithmetic does.
        return (hash + value) * multiplier;
    }

    /** One step of a generated hashCode: adds a long field's hash, then multiplies. */
    public static int combineLongHash(int hash, int multiplier, long value) {
        // Long.hashCode xors the high and low 32 bits, so the long folds into the int hash.
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** One step of a generated hashCode: adds a string field's hash (0 for null), then multiplies. */
    public static int combineStringHash(int hash, String value, int multiplier) {
        // A null string adds 0, so with hash 10 and multiplier 31 the step gives 310.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Same step as combineStringHash. */
    public static int mixHash(int hash, String value, int multiplier) {
        return combineStringHash(hash, value, multiplier);
    }

    /** Joins the string forms of the parts, "null" for a null part. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Appends value to prefix. */
    public static String concat(int value, String prefix) {
        // concat(3, "n=") gives "n=3": the int comes first among the arguments but last in the
        // text.
        return prefix + value;
    }

    /** Joins the string forms of the parts, "null" for a null part. */
    public static String join(Object... parts) {
        return concat(parts);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, char c) {
        // The ignoreCase argument is fixed at false, so case always matters here.
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean startsWith(CharSequence text, char c) {
        return StringsKt.startsWith(text, c, false);
    }

    public static boolean startsWithChar(CharSequence text, char c) {
        return StringsKt.startsWith(text, c, false);
    }

    public static boolean endsWith(CharSequence text, CharSequence suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static boolean endsWith(CharSequence text, char c) {
        return StringsKt.endsWith(text, c, false);
    }

    public static boolean endsWithChar(CharSequence text, char c) {
        return StringsKt.endsWith(text, c, false);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    public static boolean isBlank(CharSequence text) {
        // Empty text and text of only whitespace both count as blank.
        return StringsKt.isBlank(text);
    }

    /** True for null or empty text. */
    public static boolean isEmptyText(CharSequence text) {
        // Null is checked first, so length() is never called on null.
        return text == null || text.length() == 0;
    }

    /** Index of the first c at or after startIndex; -1 when there is none. */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        // Bit 2 replaces startIndex with 0; the search always matches case.
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int mask) {
        return indexOf(text, c, startIndex, mask);
    }

    /** Index of the first occurrence of other at or after startIndex; -1 when there is none. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // Bit 4 forces a case-sensitive search even when ignoreCase is true; mask 0 uses both
        // arguments as passed.
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex,
                (mask & 4) == 0 && ignoreCase);
    }

    /** Index of the first occurrence of other, from the start and matching case. */
    public static int findIndex(int mask, CharSequence text, String other) {
        // mask is never read.
        return StringsKt.indexOf(text, other, 0, false);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** Index of the last c at or before startIndex; -1 when there is none. */
    public static int lastIndexOf(CharSequence text, char c, int startIndex, int mask) {
        // Bit 2 starts from the last index, length - 1, so the whole text is searched backwards.
        return StringsKt.lastIndexOf(text, c, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, false);
    }

    /** Index of the last occurrence of other, searching from the end and matching case. */
    public static int lastIndexOf(int mask, CharSequence text, String other) {
        return StringsKt.lastIndexOf(text, other, StringsKt.getLastIndex(text), false);
    }

    /** Whether length chars of other from otherOffset match those of text from thisOffset. */
    public static boolean regionMatches(CharSequence text, int thisOffset, CharSequence other, int otherOffset,
            int length, boolean ignoreCase) {
        // The offsets and span are checked up front so charAt is never asked for an index past
        // either text. Text "abc" with thisOffset 2 and length 2 fails, since 2 > 3 - 2.
        if (otherOffset < 0 || thisOffset < 0 || thisOffset > text.length() - length
                || otherOffset > other.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            // With ignoreCase, CharsKt.equals also accepts two chars whose upper-case or
            // lower-case forms match.
            if (!CharsKt.equals(text.charAt(thisOffset + i), other.charAt(otherOffset + i), ignoreCase)) {
                return false;
            }
        }
        return true;
    }

    public static char lastChar(CharSequence text) {
        // An empty text throws NoSuchElementException.
        return StringsKt.last(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        // Only one leading copy of the prefix is dropped, and text without it comes back
        // unchanged.
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** The part after the first delimiter, or missing when there is none. */
    public static String replaceAfter(String text, char delimiter, String missing) {
        // Nothing is replaced: "key=value" with '=' gives "value", and text with no '=' gives
        // missing.
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** The part after the first delimiter, or missing when there is none. */
    public static String replaceString(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** The part after the last delimiter, or missing when there is none. */
    public static String replaceChar(String text, char delimiter, String missing) {
        // The last delimiter decides, so "a/b/c" with '/' gives "c".
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String substringAfter(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String substringAfter(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** The part after the first delimiter, or the whole text when there is none. */
    public static String substringAfter(String text, char delimiter) {
        // Passing text as the missing value makes a text without the delimiter come back whole.
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /** The part after the first delimiter, or the whole text when there is none. */
    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String substringAfterLast(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    /** The part before the first delimiter, or the whole text when there is none. */
    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** The part before the first delimiter, or the whole text when there is none. */
    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** The part before the last delimiter, or the whole text when there is none. */
    public static String substringBeforeLast(String text, char delimiter) {
        // The last delimiter decides, so "a.b.c" with '.' gives "a.b".
        return StringsKt.substringBeforeLast(text, delimiter, text);
    }

    /** Splits at every delimiter, with no limit on the number of parts. */
    public static List split(CharSequence text, char[] delimiters, int mask) {
        // mask is not read. ignoreCase false and limit 0 give a case-sensitive split with no limit
        // that keeps empty parts, so "a,,b" gives [a, , b].
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List splitOn(CharSequence text, char[] delimiters, int mask) {
        return split(text, delimiters, mask);
    }

    /** Splits into lines at \r\n, \n or \r. */
    public static List splitToList(CharSequence text) {
        // A trailing line break yields an empty last line.
        return StringsKt.lines(text);
    }

    /** Splits into lines at \r\n, \n or \r. */
    public static List splitWords(CharSequence text) {
        return StringsKt.lines(text);
    }

    /** The first n chars, or the whole text when it is shorter. */
    public static String take(int n, String text) {
        // A negative n throws IllegalArgumentException from StringsKt.take.
        return StringsKt.take(text, n);
    }

    public static String takeFirst(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** The text less its last n chars. */
    public static String dropLast(int n, String text) {
        // "abcd" with n 1 gives "abc". An n at or past the length gives an empty string, and a
        // negative n throws IllegalArgumentException.
        return StringsKt.dropLast(text, n);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The text without leading and trailing c. */
    public static String trimChar(String text, char c) {
        // Strips c from both ends but not from the middle: "/a/b/" with '/' gives "a/b".
        return StringsKt.trim(text, new char[]{c});
    }

    /** The text without trailing whitespace. */
    public static CharSequence trimEnd(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    /** The text without trailing c. */
    public static String trimEnd(String text, char c) {
        // Only the end is trimmed, so "a//" gives "a" while "//a" is unchanged.
        return StringsKt.trimEnd(text, new char[]{c});
    }

    /** The part before the first c, or the whole text when there is none: "host:8080" gives "host". */
    public static String trimTrailingChar(String text, char c) {
        return substringBefore(text, c);
    }

    /** The error for an element found in a collection that must have none. */
    public static ClassCastException unexpectedElement(Iterator iterator) {
        // next is called once, moving the iterator past the reported element, and the exception is
        // returned for the caller to throw. An empty iterator throws NoSuchElementException
        // instead.
        return new ClassCastException("Unexpected element: " + iterator.next());
    }
}
