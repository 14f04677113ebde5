/*
 * Lets any thread post a load-progress value while only the latest reaches observers: the producer
 * stores value under lock, and dispatchPending swaps it out for EMPTY and delivers it. Values
 * stored between two dispatches collapse into the last one.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Holder of the visible page's load progress. Any thread may store a value under the lock; the
 * notifier, posted once per burst, hands the latest value to the observers on the main thread,
 * and to the lifecycle-bound observers of the event it is.
 */
public class ProgressHolder extends ObservableEvent {
    /** Marks that no value is waiting to be delivered. */
    public static final Object EMPTY = new Object();
    public final Object lock = new Object();
    public Object value = EMPTY;
    public final ScrollRunnable notifier = new ScrollRunnable(this, (byte) 3);
    /**
     * Copy-on-write, so an observer may add or remove observers while being called.
     */
    private final CopyOnWriteArrayList<Function1> observers = new CopyOnWriteArrayList<>();

    public void observe(Function1 observer) {
        // addIfAbsent keeps an observer from being called twice per value.
        this.observers.addIfAbsent(observer);
    }

    public void removeObserver(Function1 observer) {
        this.observers.remove(observer);
    }

    /** Takes the waiting value, if any, and gives it to every observer. */
    public void dispatchPending() {
        Object pending;
        synchronized (this.lock) {
            pending = this.value;
            // The swap under lock means a value stored right after it waits for the next dispatch
            // instead of being lost.
            this.value = EMPTY;
        }
        if (pending == EMPTY) {
            return;
        }
        // The event's own observers get the value before the plain observers below.
        setValue(pending);
        for (Function1 observer : this.observers) {
            observer.invoke(pending);
        }
    }
}
