/*
 * Static-only helpers behind a private constructor. Several throwers differ only by name: three
 * throw IllegalStateException, three throw IllegalArgumentException, and
 * throwUninitializedProperty defers to throwUninitialized. Each is declared void but never returns
 * normally, so no statement after a call to one runs.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

/**
 * Precondition and failure helpers: null-safe equality, the exceptions Kotlin throws for a broken
 * precondition or an unset lateinit property, a log line for a failed file operation, and a toast
 * telling the user why the app could not start.
 */
public final class Checks {
    private Checks() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        // Objects.equals calls a.equals(b) once a is not null, so an uneven equals follows a's
        // version.
        return Objects.equals(a, b);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed requirement on an argument or input: throws IllegalArgumentException. */
    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalArgumentException with message unless condition holds. */
    public static void require(String message, boolean condition) {
        // The message is a plain argument, so callers build it even when condition holds.
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalStateException with message when value is null. */
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    /** Throws NullPointerException with message when value is null. */
    public static Object requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** What Kotlin throws when a lateinit property is read before it is set. */
    public static void throwUninitialized(String propertyName) {
        // Example: throwUninitialized("adapter") throws with the message lateinit property adapter
        // has not been initialized.
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitialized(propertyName);
    }

    /** Logs that a file or content Uri could not be created or opened. */
    public static void logFailure(Object target) {
        // String concatenation turns a null target into the word null.
        Log.w("Checks", "Could not create or open " + target);
    }

    /** Tells the user why the app could not start. */
    public static void showError(Context context, Throwable error) {
        Log.e("Checks", "Startup failed", error);
        String detail = error == null ? null : error.getMessage();
        // The message is used when it is neither null nor empty. Otherwise the error's simple
        // class name is used, or a fixed phrase when there is no error. Example: new IOException()
        // shows IOException.
        String text = detail == null || detail.isEmpty()
                ? (error == null ? "Startup failed" : error.getClass().getSimpleName())
                : detail;
        // Toast.makeText needs a thread with a Looper, so this must be called on one.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
