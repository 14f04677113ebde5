/*
 * One record type with two uses, picked by the constructor. The three-number form tracks a feed's
 * fetch failures and its backoff time. The cause form marks a completed-exceptionally state whose
 * handled flag can be changed atomically at handledOffset. Fields that the chosen form does not
 * use stay zero or null, and toString picks its layout by whether cause is set.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.Field;

/**
 * A failure on record, in one of two forms.
 * <p>For a news feed: when it was last attempted, how many fetches in a row failed, and the time
 * before which it must not be fetched again (see FeedCache).
 * <p>For a coroutine: the completed-exceptionally state holding its cause; handled (0 or 1) is
 * read and set atomically through handledOffset.
 */
public final class FailureState {
    public static final long handledOffset;

    static {
        // Stays -1 when Unsafe or the handled field cannot be reached, so a reader of
        // handledOffset can tell that no atomic offset exists.
        long offset = -1L;
        try {
            Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            offset = unsafe.objectFieldOffset(FailureState.class.getDeclaredField("handled"));
        } catch (Exception e) {
            // Without Unsafe the field is only read directly
        }
        handledOffset = offset;
    }

    public final long attemptAt;
    public final int failureCount;
    public final long blockedUntil;

    public final Throwable cause;
    public volatile int handled;

    public FailureState(long attemptAt, int failureCount, long blockedUntil) {
        this.attemptAt = attemptAt;
        this.failureCount = failureCount;
        this.blockedUntil = blockedUntil;
        this.cause = null;
    }

    public FailureState(Throwable cause, boolean handled) {
        this.attemptAt = 0L;
        this.failureCount = 0;
        this.blockedUntil = 0L;
        this.cause = cause;
        // True is stored as 1 and false as 0; isHandled treats any non-zero value as handled.
        this.handled = handled ? 1 : 0;
    }

    public final boolean isHandled() {
        return this.handled != 0;
    }

    @Override
    public final String toString() {
        // A non-null cause selects the coroutine form, printed as the simple class name with the
        // cause in brackets.
        if (this.cause != null) {
            return getClass().getSimpleName() + "[" + this.cause + "]";
        }
        return "FailureState(attemptAt=" + this.attemptAt + ", failureCount=" + this.failureCount
                + ", blockedUntil=" + this.blockedUntil + ")";
    }
}
