/*
 * Groups an executor and a StorageHolder, both fixed at construction, with a fresh lock object for
 * each instance.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Executor;

public final class TaskExecutorState {
    public final StorageHolder callbacks;
    public final Executor executor;
    public final Object lock = new Object();

    public TaskExecutorState(Executor executor, StorageHolder stringProvider) {
        this.executor = executor;
        this.callbacks = stringProvider;
    }
}
