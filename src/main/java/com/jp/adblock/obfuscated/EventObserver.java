/*
 * Adapts a Kotlin one-argument function to an onChanged hook, passing each value on and dropping
 * the function's result.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/** Hands each value an ObservableEvent delivers to callback. */
public final class EventObserver {
    public final Function1 callback;

    public EventObserver(Function1 callback) {
        this.callback = callback;
    }

    public void onChanged(Object value) {
        callback.invoke(value);
    }
}
