/*
 * Static throw and log helpers grouped by exception type. Several names throw
 * IllegalStateException, several throw IllegalArgumentException, two throw
 * IndexOutOfBoundsException, one throws RuntimeException with a cause, and three only log under
 * the tag "Preconditions". The throwing ones never return even though they are declared void, so
 * code after such a call runs only on paths that skip it. An instance is a do-nothing listener.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

/**
 * Helpers that throw the exception a failed check calls for, or log a problem that is let pass.
 * An instance is a listener for callers that want nothing done with the outcome (an OK button
 * that only closes its dialog, a result nobody reads).
 */
public final class Preconditions implements MessageListener, DialogButtonListener2 {
    private static final String TAG = "Preconditions";

    public final byte kind;

    public Preconditions(byte kind) {
        this.kind = kind;
    }

    /** The outcome is not needed; receiving it is all there is to do. */
    @Override
    public final void onResult(Object value) {
    }

    /** An OK button that only closes its dialog: the dialog closes itself. */
    @Override
    public final void onButtonClick(int which) {
    }

    /**
     * Each of the six methods from here to reportError throws IllegalStateException with the
     * message as given.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failParent(String message) {
        throw new IllegalStateException(message);
    }

    public static void check(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Joins the parts without separators before throwing; a null part shows up as the text null.
     */
    public static void failWith(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        throw new IllegalStateException(message.toString());
    }

    /**
     * The six methods from here to reportInvalid throw IllegalArgumentException; report,
     * reportIllegal and reportInvalid throw too and do not log.
     */
    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportIllegal(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * failIndex and throwIndexOutOfBounds both throw IndexOutOfBoundsException with the message as
     * given.
     */
    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Keeps cause as the exception's cause, so its stack trace comes along.
     */
    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * reportWarning and logWarning both log at warning level and return; reportError above throws
     * instead.
     */
    public static void reportWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    /**
     * Logs at error level together with the throwable's stack trace, then returns.
     */
    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
