/*
 * Keeps one value with a version counter and pushes it to the lifecycle-bound ObserverEntry
 * records held in observers. setValue raises the version and runs considerNotify for each entry,
 * and an entry that turns active calls considerNotify itself, so an observer that arrives late
 * still gets the latest value. Each entry's lastVersion makes sure a given version reaches it at
 * most once, and all mutation happens on the main thread, which assertMainThread enforces.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A value that observers follow while their lifecycle is started, in the manner of LiveData:
 * setValue on the main thread (postValue from any thread) stores the value under a new version
 * and hands it to every active observer that has not seen that version yet.
 */
public class ObservableEvent {
    /**
     * Sentinel distinct from every real value, so a stored null still counts as set.
     */
    private static final Object NOT_SET = new Object();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The registered observers and their lifecycle-bound entries, in registration order. */
    public final LinkedHashMap observers = new LinkedHashMap();
    private volatile Object value = NOT_SET;
    /**
     * Starts at -1, so the first setValue makes it 0, which is above a fresh entry's lastVersion
     * of -1.
     */
    private int version = -1;

    public static void assertMainThread(String methodName) {
        // Compares loopers, so any thread other than the main one fails, including a thread that
        // has its own looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    /** The latest value, or null while none has been set. */
    public Object getValue() {
        Object current = value;
        return current == NOT_SET ? null : current;
    }

    public void setValue(Object newValue) {
        assertMainThread("setValue");
        version++;
        value = newValue;
        // Iterates over a copy, so an observer can remove itself or others from onChanged without
        // breaking the loop.
        for (Object entry : new ArrayList(observers.values())) {
            considerNotify((ObserverEntry) entry);
        }
    }

    /** Sets the value on the main thread; the last value posted before it runs wins. */
    public void postValue(Object newValue) {
        mainHandler.post(() -> setValue(newValue));
    }

    /** Hands the current value to entry when it is active and has not seen this version. */
    public void considerNotify(ObserverEntry entry) {
        // Nothing is delivered before a value has been set, even if that value is null.
        if (!entry.active || value == NOT_SET) {
            return;
        }
        // An entry whose owner should no longer be active is switched off here instead of being
        // notified.
        if (!entry.shouldBeActive()) {
            entry.activeStateChanged(false);
            return;
        }
        // An entry that has already seen version 2 is skipped until setValue makes the version 3.
        if (entry.lastVersion >= version) {
            return;
        }
        entry.lastVersion = version;
        entry.observer.onChanged(value);
    }

    public void removeObserver(EventObserver observer) {
        assertMainThread("removeObserver");
        // Keyed by the EventObserver, so removing an observer that was never added does nothing.
        ObserverEntry removed = (ObserverEntry) observers.remove(observer);
        if (removed != null) {
            // Detaches first and then goes inactive, and going inactive never delivers a value.
            removed.detachObserver();
            removed.activeStateChanged(false);
        }
    }
}
