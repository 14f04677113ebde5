/*
 * Wraps whatever a task produced. exceptionOf spots a failure by its Result.Failure type, so any
 * other value, null included, counts as success.
 */
package com.jp.adblock.obfuscated;

import kotlin.Result;

/** The result a finished task hands on: its value, or a kotlin Result.Failure with what it threw. */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    /** What the task threw when the value is a failure, else null. */
    public static Throwable exceptionOf(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }
}
