/*
 * Wraps a compiled java.util.regex Pattern with helpers that find the first match, match at a
 * position, match the whole input, test, replace, replace through a function, and find all
 * matches. The constructors compile once, add UNICODE_CASE whenever case-insensitive matching is
 * asked for, and store the same Pattern in three fields. Match results come back as
 * RegexMatchResult objects, or null when there is no match.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function1;
import kotlin.text.RegexOption;

public final class RegexPattern implements Serializable {
    public final Pattern nativePattern;
    // The same compiled pattern, under the names other callers read it by.
    public final Pattern regex;
    public final Pattern pattern;

    public RegexPattern(String str) {
        Pattern pattern = Pattern.compile(str);
        // Calling getClass acts as a null check, throwing NullPointerException on null; the same
        // idiom recurs below.
        pattern.getClass();
        this.nativePattern = pattern;
        this.regex = pattern;
        this.pattern = pattern;
    }

    public RegexPattern(String str, RegexOption regexOption) {
        int i = regexOption.getValue();
        // 2 is CASE_INSENSITIVE; it is combined with UNICODE_CASE (64)
        int i2 = (i & 2) != 0 ? i | 64 : i;
        Pattern pattern = Pattern.compile(str, i2);
        pattern.getClass();
        this.nativePattern = pattern;
        this.regex = pattern;
        this.pattern = pattern;
    }

    public static RegexMatchResult matchFirst(RegexPattern regexPattern, CharSequence charSequence) {
        Matcher matcher = regexPattern.nativePattern.matcher(charSequence);
        matcher.getClass();
        if (matcher.find(0)) {
            return new RegexMatchResult(matcher, charSequence);
        }
        return null;
    }

    /**
     * Only a match that starts exactly at index i counts, and the region runs to the end of the
     * string. Transparent bounds let lookbehind see text before i, and non-anchoring bounds keep ^
     * from matching at i. For example, \d+ on "ab12" matches "12" from index 2 and returns null
     * from index 1.
     */
    public final RegexMatchResult matchPrefix(int i, String str) {
        Matcher useTransparentBounds = this.nativePattern.matcher(str).useAnchoringBounds(false).useTransparentBounds(true);
        useTransparentBounds.region(i, str.length());
        if (useTransparentBounds.lookingAt()) {
            return new RegexMatchResult(useTransparentBounds, str);
        }
        return null;
    }

    public final RegexMatchResult matchAt(int i, String str) {
        return matchPrefix(i, str);
    }

    public final RegexMatchResult matchEntire(CharSequence charSequence) {
        Matcher matcher = this.nativePattern.matcher(charSequence);
        matcher.getClass();
        if (matcher.matches()) {
            return new RegexMatchResult(matcher, charSequence);
        }
        return null;
    }

    /**
     * Tests the whole input, like matchEntire, but returns only a boolean.
     */
    public final boolean matches2(CharSequence charSequence) {
        Pattern pattern = this.nativePattern;
        charSequence.getClass();
        return pattern.matcher(charSequence).matches();
    }

    public final boolean matches(CharSequence charSequence) {
        return matches2(charSequence);
    }

    public final String replace(CharSequence charSequence, String str) {
        return replaceAllText(charSequence, str);
    }

    public final String replaceAllText(CharSequence charSequence, String str) {
        Pattern pattern = this.nativePattern;
        charSequence.getClass();
        Matcher matcher = pattern.matcher(charSequence);
        // The replacement follows Matcher rules, so a dollar sign or backslash in str is treated
        // specially.
        String replaceAll = matcher.replaceAll(str);
        replaceAll.getClass();
        return replaceAll;
    }

    /**
     * Copies the text between matches and the function's output for each match, moving on with
     * RegexMatchResult.next. Example: "a1b22" with \d+ and a function returning "X" gives "aXbX".
     * The tail after the last match is appended only when a match ends before the end of the
     * string.
     */
    public final String replaceWith(String str, Function1 mixedFunctionHandler) {
        Matcher matcher = this.nativePattern.matcher(str);
        matcher.getClass();
        RegexMatchResult matchFirst = null;
        int i = 0;
        if (matcher.find(0)) {
            matchFirst = new RegexMatchResult(matcher, str);
        }
        if (matchFirst == null) {
            // With no match, the input is returned unchanged.
            return str.toString();
        }
        int length = str.length();
        StringBuilder sb = new StringBuilder(length);
        while (true) {
            sb.append(str, i, matchFirst.range().getFirst());
            sb.append((CharSequence) mixedFunctionHandler.invoke(matchFirst));
            i = matchFirst.range().getLast() + 1;
            matchFirst = matchFirst.next();
            if (i < length) {
                if (matchFirst != null) {
                    continue;
                }
                sb.append(str, i, length);
            }
            return sb.toString();
        }
    }

    @Override
    public final String toString() {
        String pattern = this.nativePattern.toString();
        pattern.getClass();
        return pattern;
    }

    /**
     * The option values are ORed together, so an empty set compiles with no flags.
     */
    public RegexPattern(String str, Set set) {
        int i = 0;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            i |= ((RegexOption) it.next()).getValue();
        }
        int i2 = (i & 2) != 0 ? i | 64 : i;
        Pattern pattern = Pattern.compile(str, i2);
        pattern.getClass();
        this.nativePattern = pattern;
        this.regex = pattern;
        this.pattern = pattern;
    }

    public static TreeIterable findAll(RegexPattern regexPattern, String str) {
        regexPattern.getClass();
        str.getClass();
        if (str.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + str.length());
        }
        // Pairs an action object holding this pattern and the text with RegexDefaults.DEFAULT in a
        // TreeIterable, which performs the matching.
        ImageMenuAction imageMenuAction = new ImageMenuAction(regexPattern, str, (byte) 28);
        RegexDefaults nextMatch = RegexDefaults.DEFAULT;
        return new TreeIterable(imageMenuAction, nextMatch, (byte) 1);
    }
}
