/*
 * Computes a value on the first getValue and caches it, using ReaderModeHelper.TYPE_9 as the
 * marker for no value yet. The store goes through valueUpdater's compare-and-set on field e, so
 * concurrent callers agree on one result without locking. isInitialized and toString only read e
 * and do not start the computation.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "e");
    public volatile Function0 initializer;
    // Named "e" because valueUpdater looks this field up by that name.
    public volatile Object e;

    @Override
    public final Object getValue() {
        Object obj = this.e;
        ReaderModeHelper uninitialized = ReaderModeHelper.TYPE_9;
        if (obj != uninitialized) {
            return obj;
        }
        Function0 valueSupplier = this.initializer;
        if (valueSupplier != null) {
            // Several threads may run the initializer at once. Only the first compare-and-set
            // stores its result, and the others leave the loop once e holds that value and return
            // it.
            Object newValue = valueSupplier.invoke();
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = valueUpdater;
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(this, uninitialized, newValue)) {
                    this.initializer = null;
                    return newValue;
                }
            } while (atomicReferenceFieldUpdater.get(this) == uninitialized);
        }
        return this.e;
    }

    @Override
    public final boolean isInitialized() {
        return this.e != ReaderModeHelper.TYPE_9;
    }

    @Override
    public final String toString() {
        return this.e != ReaderModeHelper.TYPE_9 ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
