/*
 * Stateless static helpers; the private constructor keeps the class from being instantiated.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the backup, update and network code: whole days between two times,
 * a fresh HTTP client builder, and an argument check.
 */
public final class BackupCrypto {

    private BackupCrypto() {
    }

    /**
     * The whole days between two epoch-millisecond times, in either order: 30 days and one hour
     * give 30, so a "more than 30 days" check first passes on day 31.
     */
    public static long daysBetween(long fromMillis, long toMillis) {
        // Math.abs makes the argument order irrelevant, and toDays truncates, so 47 hours give 1.
        return TimeUnit.MILLISECONDS.toDays(Math.abs(toMillis - fromMillis));
    }

    /** A client builder with the defaults; each caller sets its own timeouts and interceptors. */
    public static ClientBuilder newClientBuilder() {
        // Each call returns a new builder, so one caller's settings never reach another's.
        return new ClientBuilder();
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static Object checkNotNull(Object value, String message) {
        // Returns the same object, so the check can wrap an expression inline.
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
