/*
 * Collects throw and log helpers used from many places, together with one listener class whose
 * behaviour depends on kind. Every throw helper always throws, so a call to one never returns
 * normally. The log helpers write warnings under the tag "Logger3" and return. onCancel and
 * onApplyWindowInsets do nothing for kinds other than 2 and 3, and the insets listener always
 * hands back the insets it received.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;
import android.view.View;
import java.util.NoSuchElementException;
import java.util.zip.ZipException;

/**
 * Shared error and log helpers, and a few small listeners picked by kind: kind 2 forgets the
 * proxy credentials dialog when it is cancelled, kind 3 pads a view by the system bar and cutout
 * insets, and kind 21 is the schedule callback of a telemetry send, which needs no action.
 */
public final class Logger3 implements CancelListener, InsetsListener {
    private static final String TAG = "Logger3";

    public final byte kind;

    public Logger3(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel() {
        if (this.kind == 2) {
            // Clears the credentials and their owner together, so a later request finds neither.
            CustomProxyManager.credentials = null;
            CustomProxyManager.credentialsOwner = null;
        }
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        if (this.kind == 3) {
            // System bars and display cutout, the same mask the page media screen pads by.
            ContentInsets bars = insets.impl.getInsets(647);
            // setPadding replaces the view's earlier padding on all four sides rather than adding
            // to it.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return insets;
    }

    /** Throws IllegalStateException with the parts joined, like Kotlin's error(). */
    public static void fail(Object... parts) {
        // join concatenates the parts' string forms, so fail("bad size ", 3) throws with the
        // message "bad size 3".
        throw new IllegalStateException(join(parts));
    }

    public static void failWithValue(Object value, String message) {
        // The value goes after the message: failWithValue(5, "Bad index: ") throws "Bad index: 5".
        throw new IllegalArgumentException(message + value);
    }

    public static void noSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwNegativeSize() {
        throw new NegativeArraySizeException("Size must be non-negative");
    }

    public static void throwIllegalArgument(Object... parts) {
        throw new IllegalArgumentException(join(parts));
    }

    /** Throws a ZipException (an IOException) for bad zip parameters, without a throws clause. */
    public static void error(String message) {
        // Passing RuntimeException as the type argument makes the compiler treat the throw as
        // unchecked. At run time the cast is erased, and the ZipException itself is thrown.
        Logger3.<RuntimeException>throwUnchecked(new ZipException(message));
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError() {
        throw new IllegalArgumentException("Failed requirement.");
    }

    /** Logs a failed decode; the caller goes on with null. */
    public static void report() {
        // Logs only; no exception or detail is kept.
        Log.w(TAG, "Decoding failed");
    }

    public static void reportFailure(String message, String path, Throwable cause) {
        Log.w(TAG, message + path, cause);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Object subject, Throwable cause) {
        Log.w(TAG, message + subject, cause);
    }

    /**
     * Each part goes through StringBuilder.append, so a null part appears as "null".
     */
    private static String join(Object[] parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
