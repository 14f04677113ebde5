/*
 * A stateless singleton. invoke casts its argument to MatchResult and returns that match's next(),
 * which is null when there are no more matches.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * Steps from one regular expression match to the next one in the same input (null when there
 * is none).
 */
public final class RegexDefaults implements Function1 {
    public static final RegexDefaults DEFAULT = new RegexDefaults();

    private RegexDefaults() {
    }

    @Override
    public final Object invoke(Object match) {
        return ((MatchResult) match).next();
    }
}
