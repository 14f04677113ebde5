/*
 * There is no constructor, so value must first be set to ReaderModeHelper.TYPE_9 and initializer
 * to a non-null function before getValue is called.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A lazy value for one thread only: nothing guards the initializer, so concurrent first reads may
 * each run it. ReaderModeHelper.TYPE_9 marks the value as not yet set.
 */
public final class UnsafeLazy implements Lazy, Serializable {
    public Function0 initializer;
    public Object value;

    @Override
    public final Object getValue() {
        // Only the marker means unset, so a null result counts as a stored value.
        if (this.value == ReaderModeHelper.TYPE_9) {
            Function0 initializer = this.initializer;
            // If invoke throws, value stays the marker and initializer is kept, so the next read
            // tries again.
            this.value = initializer.invoke();
            // The initializer runs once and is then dropped.
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != ReaderModeHelper.TYPE_9;
    }

    @Override
    public final String toString() {
        // Does not trigger initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
