/*
 * Adapts a Kotlin no-argument function to ObjectBox's DataObserver interface.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.reactive.DataObserver;

import kotlin.jvm.functions.Function0;

/**
 * An ObjectBox data observer that runs a task whenever the observed data changes; kind 1 ignores
 * the changed data and just runs the task (refreshing what shows it, such as the bookmarks
 * widget).
 */
public final class DataObserverAdapter implements DataObserver<Object> {
    public final Function0 task;
    public final byte kind;

    public DataObserverAdapter(Function0 task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onData(Object data) {
        // The changed data and kind are never read, so every kind behaves the same. The task runs
        // on whatever thread ObjectBox delivers the change on.
        task.invoke();
    }
}
