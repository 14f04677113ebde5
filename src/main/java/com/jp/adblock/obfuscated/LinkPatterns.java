/*
 * Holds a shared, precompiled pattern for recognising web links.
 */
package com.jp.adblock.obfuscated;

import java.util.regex.Pattern;

/**
 * Patterns for telling kinds of links apart.
 */
public final class LinkPatterns {
    /** A web link: http or https, in any letter case. */
    public static final Pattern webScheme = Pattern.compile("(?i)^https?://.*", Pattern.DOTALL);

    /**
     * No instances; the pattern is used statically.
     */
    private LinkPatterns() {
    }
}
