/*
 * Static helpers that throw IllegalArgumentException, IllegalStateException or Kotlin's
 * NoWhenBranchMatchedException. A call ends its path, since none of them returns.
 */
package com.jp.adblock.obfuscated;

import kotlin.NoWhenBranchMatchedException;

/** Throws the exception a broken contract calls for; each method never returns normally. */
public final class Failures {
    private Failures() {
    }

    /** A bad argument: throws IllegalArgumentException. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * A call made in the wrong state: throws IllegalStateException with message.
     */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A when over an enum or sealed type reached no branch. */
    public static void unmatchedBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
