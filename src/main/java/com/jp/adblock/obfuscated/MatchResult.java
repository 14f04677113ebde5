/*
 * Lets callers read one match (where it lies, what each group captured) and step on to the
 * following match in the same input until next returns null.
 */
package com.jp.adblock.obfuscated;

import java.util.List;
import kotlin.ranges.IntRange;

/**
 * One match of a regular expression: its range and the text of each group.
 */
public interface MatchResult {
    IntRange getRange();

    /** Text of each group, group 0 being the whole match; a group that took no part is "". */
    List groupValues();

    /** The next match in the same input, or null. */
    MatchResult next();
}
