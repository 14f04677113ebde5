package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import kotlin.ranges.IntRange;

/**
 * The match a Matcher has just found in input.
 */
public final class RegexMatchResult implements MatchResult {
    public final Matcher matcher;
    public final CharSequence input;
    public final RegexMatchList groups;
    private List groupValues;

    public RegexMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
        // The group list is built over this result.
        this.groups = new RegexMatchList(this);
    }

    @Override
    public final IntRange getRange() {
        // Reads start and end from the matcher when called. next uses its own Matcher, so these
        // stay fixed.
        return ClampUtils.toRange(matcher.start(), matcher.end());
    }

    public final IntRange range() {
        return getRange();
    }

    @Override
    public final List groupValues() {
        if (groupValues == null) {
            // groupCount excludes group 0, hence the +1. The values are built once and cached.
            int count = matcher.groupCount() + 1;
            ArrayList values = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                String group = matcher.group(i);
                // A group that took no part comes out as an empty string, not null. For example,
                // (a)|(b) on "b" gives ["b", "", "b"].
                values.add(group != null ? group : "");
            }
            groupValues = new MatchGroups(values);
        }
        return groupValues;
    }

    public final List getGroupValues() {
        return groupValues();
    }

    public final List groups() {
        return groupValues();
    }

    public final List getGroups() {
        return groupValues();
    }

    /**
     * Searches on from the end of this match; after an empty match it starts one character
     * later so the search moves on.
     */
    @Override
    public final RegexMatchResult next() {
        int end = matcher.end();
        // For example, x* on "ab" first matches empty at 0. The next search starts at 1, then 2,
        // and at 3, past the length 2, it stops, instead of finding the same empty match forever.
        int nextIndex = end + (end == matcher.start() ? 1 : 0);
        // Matcher.find(int) throws IndexOutOfBoundsException when the start is past the input
        // length, hence this check.
        if (nextIndex > input.length()) {
            return null;
        }
        // find(int) resets the matcher it is called on, so a new Matcher keeps this result's
        // start, end and groups unchanged.
        Matcher nextMatcher = matcher.pattern().matcher(input);
        return nextMatcher.find(nextIndex) ? new RegexMatchResult(nextMatcher, input) : null;
    }
}
