/*
 * Computes a value at most once, using double-checked locking over a volatile field. getValue
 * reads the field without a lock and returns at once when it already holds a value. Otherwise it
 * locks, checks again, runs the initializer and publishes the result. The UNINITIALIZED sentinel
 * lets null be stored as a real value.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A lazy value whose initializer runs once, under a lock, on the first getValue(); every thread
 * then sees the same value.
 */
public final class LazyValue implements Lazy, Serializable {
    /**
     * A private sentinel, so null returned by an initializer still counts as initialized.
     */
    private static final Object UNINITIALIZED = new Object();

    private Function0 initializer;
    /**
     * volatile makes a value published by one thread, with all the state it built, visible to
     * threads that take the lock-free path.
     */
    private volatile Object value = UNINITIALIZED;
    /**
     * The lock is the LazyValue itself, so outside code that synchronizes on it also delays
     * initialization.
     */
    private final Object lock = this;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    @Override
    public final Object getValue() {
        Object current = this.value;
        if (current != UNINITIALIZED) {
            return current;
        }
        synchronized (this.lock) {
            // Checked again under the lock, because another thread may have finished initializing
            // while this one waited.
            current = this.value;
            if (current == UNINITIALIZED) {
                // If the initializer throws, value stays UNINITIALIZED and the initializer is
                // kept, so the next call tries again.
                current = this.initializer.invoke();
                this.value = current;
                // The initializer is dropped after success and never runs again.
                this.initializer = null;
            }
            return current;
        }
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED;
    }

    @Override
    public final String toString() {
        // Does not trigger initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
