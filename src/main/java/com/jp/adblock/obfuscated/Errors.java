package com.jp.adblock.obfuscated;

import java.io.IOException;
import kotlin.NoWhenBranchMatchedException;

/**
 * Throw helpers shared by the app's code: each method throws the exception its name gives and
 * never returns, so callers end the branch right after the call.
 */
public final class Errors {

    private Errors() {
    }

    /** Throws IllegalStateException with message, like Kotlin's error(). */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with message followed by value. */
    public static void fail(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    /** Throws IllegalStateException for a state the caller never expects. */
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void unexpectedState() {
        throw new IllegalStateException("Unexpected state");
    }

    public static void unexpectedCallback() {
        throw new IllegalStateException("Unexpected callback");
    }

    public static void throwInternal() {
        throw new IllegalStateException("Internal error");
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void raiseNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** Throws IOException with message, without making callers declare it. */
    public static void throwIOException(String message) {
        Errors.<RuntimeException>throwUnchecked(new IOException(message));
    }

    /** Throws for a when/switch value that no branch covers. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noMatchingBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwUnexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
